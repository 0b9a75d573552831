package com.syvitra.education.mvp

/**  
 * Desc: 智慧教辅的bean
 */

data class AssistantActivateBean(
    val id : String?,
    val card_num : String,  // 卡号
    val member_id : String?,  // 会员id
    val voucher_no : String?, //  插卡编号
    val activeted_time : Int, // 激活时间
    val status : Int?,  // 激活状态
    val nickname : String?, // 昵称
    val avatar : String?, // 头像
    var showAssign : Boolean = false,
    var isshow:Int?
)
