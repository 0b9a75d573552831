package com.syvitra.education.mvp

/**
 * Body of facereg: the ids Baidu gave for the registered face.
 */
data class SubmitFaceParam(
    val log_id: String,
    val face_token: String
)
