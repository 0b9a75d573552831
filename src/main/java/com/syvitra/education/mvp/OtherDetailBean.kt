/*
 * Holds one page of OtherLearnCourseBean entries with total and paging counts.
 */
package com.syvitra.education.mvp

data class OtherDetailBean(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val data: ArrayList<OtherLearnCourseBean>? = ArrayList()
)
