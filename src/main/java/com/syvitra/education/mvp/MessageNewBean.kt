package com.syvitra.education.mvp

/**
 * Unread count with the newest system message first in message.
 */
data class MessageNewBean(
    val count: Int,
    val message: ArrayList<MessageBean>? = arrayListOf()
)
