package com.syvitra.education.mvp

import java.io.Serializable

/**
 * 课程详情-目录条目. iscdn 1 or 2 picks the video host; isPlaying is local state only.
 */
data class CatalogInfoBean(
        val id: String,
        val course_id: String,
        val name: String,
        val title: String,
        val resource_brief: String,
        val video_name: String,
        val iscdn: Int,
        var isfav: Int,
        var course_resource_watch_time: Int,
        var isPlaying: Boolean = false
) : Serializable
