/*
 * Lower assistant fields: member ID, nickname and student number, each without prefix.
 */
package com.syvitra.education.mvp

data class AssistantLowerParam(
    val member_id: String,      //助理编号，无前缀
    val nickname: String,       //助理昵称，无前缀
    val stu_no: String        //学员编号，无前缀
)
