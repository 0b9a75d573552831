/*
 * Holds one page of card records with paging counters; data defaults to empty.
 */
package com.syvitra.education.mvp

data class AssistantCardListBean(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val data: ArrayList<AssistantActivateBean>? = arrayListOf()
)
