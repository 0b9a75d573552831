package com.syvitra.education.mvp

/**
 * 课程详情-目录入参
 */
data class CourseInfoParam(
        val course_id :String,
        val course_resource_id :String,
        val issp :Int
)
