package com.syvitra.education.mvp

/**
 * A student number or an activation code, as typed.
 */
data class SearchOtherParam(val keyword: String)
