package com.syvitra.education.mvp

/**
 * Body of facelog: status "1" same person, "0" not.
 */
data class SubmitLogParam(val status: String)
