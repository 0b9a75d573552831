package com.syvitra.education.mvp

/**
 * The baiduaccesstoken envelope, read by the face screens with Gson; only data is used.
 */
data class BaiduTokenResponseBean(val data: BaiduTokenBean?)
