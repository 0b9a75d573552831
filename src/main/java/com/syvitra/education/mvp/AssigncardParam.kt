package com.syvitra.education.mvp

/**
 * Desc: 助教给我下的子级分配插卡的数量的bean
 */
data class AssigncardParam(
    val cardlist : String,
    val dproxy_id : String
)
