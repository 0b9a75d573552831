/*
 * One daylist entry of LearnCourseBean, holding a date_time string and its sum_watch_times string.
 */
package com.syvitra.education.mvp

data class LearnRecordBean(
        val date_time: String,
        val sum_watch_times: String
)
