package com.syvitra.education.mvp

/**
 * A related agent and the number of cards it holds.
 */
data class AgentBean(
    val avatar: String,
    val nickname: String,
    val area: String?,
    val cards: Int
)
