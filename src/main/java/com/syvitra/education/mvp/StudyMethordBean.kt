package com.syvitra.education.mvp

/**
 * Study plan of one subject. tipsType picks the panel 0..3; selected is local state only.
 */
data class StudyMethordBean(
        val id: String,
        val name: String,
        val jihuo: Int,
        val tipsType: Int,
        val plan: String?,
        val plan_name: String?,
        var selected: Boolean = false
)
