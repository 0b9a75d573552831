/*
 * Holds one page of lower assistant records with paging counters; data may be null.
 */
package com.syvitra.education.mvp

data class AssistantLowerData(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,

    val data: ArrayList<AssistantLowerBean>? = arrayListOf()
)
