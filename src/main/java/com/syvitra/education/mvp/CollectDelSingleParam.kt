package com.syvitra.education.mvp

/**
 * 个人中心-收藏目录-删除单个入参
 */
data class CollectDelSingleParam(
        val course_id: String,
        val course_resource_id: String
)
