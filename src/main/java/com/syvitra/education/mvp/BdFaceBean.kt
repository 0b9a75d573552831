package com.syvitra.education.mvp

/**
 * result of the Baidu face-set add answer.
 */
data class BdFaceBean(val face_token: String)
