package com.syvitra.education.mvp

/**
 * A study manager; stars is a number as text.
 */
data class ManageTeacherBean(
        val pic: String,
        val name: String,
        val classify_name: String?,
        val brief: String?,
        val stars: String?
)
