/*
 * Holds a student's nickname, avatar, stu_no and id, all as non-null strings.
 */
package com.syvitra.education.mvp

data class OtherStudentBean(
    val nickname: String,
    val avatar: String,
    val stu_no: String,
    val id: String
)
