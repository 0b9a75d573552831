package com.syvitra.education.mvp

/**
 * A system or activity message; addtime in seconds, isread "1" when read.
 */
data class MessageBean(
    val id: String,
    val title: String,
    val content: String?,
    val addtime: Long,
    val isread: String?
)
