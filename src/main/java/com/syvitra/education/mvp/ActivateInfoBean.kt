package com.syvitra.education.mvp

/**
 * create_time is shown as sent, so it is a formatted date.
 */
data class ActivateInfoBean(
    val avatar: String,
    val nickname: String,
    val create_time: String
)
