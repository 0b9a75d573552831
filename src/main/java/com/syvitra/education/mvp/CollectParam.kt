package com.syvitra.education.mvp

/**
 * 个人中心-收藏目录-添加入参
 */
data class CollectParam(
        val course_id: String,
        val course_resource_id :String,
        val sort_order :String,
        val course_resource_title :String
)
