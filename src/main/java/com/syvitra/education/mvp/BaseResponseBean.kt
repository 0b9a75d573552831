package com.syvitra.education.mvp

/**
 * Envelope of every AppService answer: code "1" is success (BaseSubscriber reads it as an int),
 * msg is the server's text, data the payload.
 */
data class BaseResponseBean<T>(
    val code: String,
    val msg: String,
    val data: T
)
