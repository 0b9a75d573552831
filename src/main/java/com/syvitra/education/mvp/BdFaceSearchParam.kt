package com.syvitra.education.mvp

/**
 * Body of the Baidu face search call; the keys are Baidu's names.
 */
data class BdFaceSearchParam(
    val image: String,
    val image_type: String,
    val group_id_list: String,
    val user_id: String
)
