/*
 * Card search filter: card type (1 regular, 2 test) and an unprefixed card number.
 */
package com.syvitra.education.mvp

data class AssistantSearchParam(
    val type: String,         //1正式卡，2测试卡
    val cardnum: String       //卡编号无前缀
)
