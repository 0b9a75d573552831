package com.syvitra.education.mvp

/**
 * Card type "0"/"1"/"2" and the page, both as text.
 */
data class ActivateInfoParam(
    val type: String,
    val page: String
)
