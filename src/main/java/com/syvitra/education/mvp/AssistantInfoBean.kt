/*
 * Carries two card counts: all cards and the activated ones.
 */
package com.syvitra.education.mvp

data class AssistantInfoBean(
    val cardnum: Int,            //全部卡总数量
    val activecardnum: Int         //已激活卡数量
)
