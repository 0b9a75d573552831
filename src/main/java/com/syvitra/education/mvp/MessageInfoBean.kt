package com.syvitra.education.mvp

/**
 * Message detail; addtime in seconds.
 */
data class MessageInfoBean(
    val title: String,
    val content: String,
    val addtime: Long
)
