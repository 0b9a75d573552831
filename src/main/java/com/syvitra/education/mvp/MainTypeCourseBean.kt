/*
 * Holds one course category's id and name plus its ExamCourseBean list, which defaults to empty.
 */
package com.syvitra.education.mvp

data class MainTypeCourseBean(val cate_id:String,
                              val cate_name:String,
                              val course:ArrayList<ExamCourseBean>? = ArrayList()
)
