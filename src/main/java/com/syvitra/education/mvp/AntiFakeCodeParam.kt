package com.syvitra.education.mvp

/**
 * Desc: 打开防伪码页面的入参bean
 */
data class AntiFakeCodeParam(
    val captcha : String
)
