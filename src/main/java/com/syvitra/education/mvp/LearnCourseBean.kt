/*
 * Groups watch-time totals with a nullable daylist of LearnRecordBean entries that defaults to an
 * empty list when omitted.
 */
package com.syvitra.education.mvp

import java.util.ArrayList

data class LearnCourseBean(
        val total_watch_time: String,
        val today_watch_time: String,
        val sum_watch_day: Int,
        val daylist: ArrayList<LearnRecordBean>? = ArrayList(),
        val ismr: Int
)
