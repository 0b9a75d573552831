package com.syvitra.education.mvp

/**
 * 个人中心-收藏目录. add_time in seconds; isChecked is local state only.
 */
data class CollectCatalogBean(
        val id: String,
        val course_id: String,
        val course_resource_id: String,
        val course_pic_url: String,
        val course_title: String,
        val course_resource_title: String,
        val add_time: Long,
        var isChecked: Boolean = false
)
