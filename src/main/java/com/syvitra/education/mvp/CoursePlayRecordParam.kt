/*
 * Play-record request body sent unchanged by addPlayRecord; every field, times included, is a
 * String.
 */
package com.syvitra.education.mvp

data class CoursePlayRecordParam (
    val course_id:String,
    val course_resource_id:String,
    val course_resource_watch_time:String,
    val course_resource_status:String,
    val course_resource_view_time:String
)
