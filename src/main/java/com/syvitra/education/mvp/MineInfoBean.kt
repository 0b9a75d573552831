package com.syvitra.education.mvp

/**
 * Desc: 个人中心的用户信息
 */
data class MineInfoBean(
    val mobile: String?,
    val isoa: Int,          //1为开通OA系统权限
    val isproxy: Int,       //2监管,3代理
    val isagent: Int,
    val area: String?,
    val proxyid: String?,
    val avatar: String?,
    val nickname: String?,
    val stu_no: String?,
    val status: Int         //1为会员
)
