package com.syvitra.education.mvp

/**
 * Baidu face-set add answer; log_id comes as a number and Gson keeps it as text.
 */
data class BdFaceLibraryResponseBean(
    val log_id: String,
    val result: BdFaceBean?
)
