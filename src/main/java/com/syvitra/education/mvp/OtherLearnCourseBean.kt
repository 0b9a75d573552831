/*
 * Describes one course-resource entry with two integer time counters and an add_time string.
 */
package com.syvitra.education.mvp

data class OtherLearnCourseBean(
    val id: String,
    val course_resource_title: String,
    val course_resource_id: String,
    val watched_time: Int,
    val watch_time: Int,
    val add_time: String
)
