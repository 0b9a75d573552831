package com.syvitra.education.mvp

/**
 * Only id, level and add_time may be null; the other fields are non-null.
 */
data class AssistantLowerBean(
    val id: String?,               //学员ID
    val member_id: String,          //会员ID
    val nickname: String,           //昵称
    val stu_no: String,            //学号
    val level: Int?,             //学员级别[1-VIP,2-SVIP]
    val add_time: String?,
    val avatar: String,            //头像
    val cards: Int,               //拥有卡数量
    val activecards: Int           //已激活卡数量
)
