package com.syvitra.education.mvp

/**
 * One application row; add_time in seconds.
 */
data class AgentBillBean(
    val id: String,
    val realname: String,
    val telphone: String,
    val area: String?,
    val add_time: Long
)
