/*
 * Holds one course entry as immutable, non-null fields, with equals, hashCode and copy generated
 * by the data class.
 */
package com.syvitra.education.mvp

data class ExamCourseBean (
        val course_id:String,
        val pic_url:String,
        val course_name:String,
        val coursecount :Int,
        val isarea:Int,
        val course_resource_id:String,
        val course_status:Int,
        val course_study:String
)
