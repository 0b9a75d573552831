package com.syvitra.education.mvp

/**
 * Body of the verification code request.
 */
data class VerifyCodeParam(val mobile: String)
