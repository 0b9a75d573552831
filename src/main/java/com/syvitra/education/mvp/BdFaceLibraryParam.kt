package com.syvitra.education.mvp

/**
 * Body of the Baidu face-set user add call; the keys are Baidu's names.
 */
data class BdFaceLibraryParam(
    val image: String,
    val image_type: String,
    val group_id: String,
    val user_id: String
)
