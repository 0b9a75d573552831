/*
 * Combines watch-time totals, a watch-day count, optional day and course lists defaulting to
 * empty, and a required OtherStudentBean.
 */
package com.syvitra.education.mvp

data class OtherRecordBean(
    val total_watch_time: String,
    val today_watch_time: String,
    val sum_watch_day: Int,
    val daylist: ArrayList<LearnRecordBean>? = ArrayList(),
    val courselist: ArrayList<MyLearnCourseBean>? = ArrayList(),
    val info: OtherStudentBean
)
