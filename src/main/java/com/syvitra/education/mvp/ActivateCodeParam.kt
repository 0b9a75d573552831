package com.syvitra.education.mvp

/**
 * Body of activecourse: activation code, course, card number (may be empty) and phone.
 */
data class ActivateCodeParam(
    val code: String,
    val course_id: String,
    val card_num: String,
    val mobile: String
)
