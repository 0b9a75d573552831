package com.syvitra.education.mvp

/**
 * Desc: 查询当前学生的防编码的状态
 */
data class AntiFakeStateBean(
    val iscaptcha : Int
)
