package com.syvitra.education.mvp

/**
 * Desc: 代理商:申请下级的入参bean
 */
data class ApplyRegulatorParam(
    val realname : String,
    val telphone : String,
    val type : String,
    val province : String?,
    val city : String?,
    val district : String?,
    val puserid : String
)
