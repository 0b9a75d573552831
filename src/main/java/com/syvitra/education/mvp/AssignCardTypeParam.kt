package com.syvitra.education.mvp

/**
 * Card type "0"/"1"/"2" whose unassigned cards are listed.
 */
data class AssignCardTypeParam(val type: String)
