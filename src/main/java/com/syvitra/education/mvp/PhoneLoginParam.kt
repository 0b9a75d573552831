/*
 * Carries a mobile number, a code and an optional type.
 */
package com.syvitra.education.mvp

data class PhoneLoginParam(
        val mobile: String,
        val code: String,
        val type: String?
)
