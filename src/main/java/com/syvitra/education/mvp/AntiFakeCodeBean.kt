package com.syvitra.education.mvp

/**
 * Desc: 打开防伪码页面返回的数据bean
 */
data class AntiFakeCodeBean(
    val status : Int,
    val active_time : String,
    val nickname : String
)
