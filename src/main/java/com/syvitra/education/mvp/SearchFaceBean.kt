package com.syvitra.education.mvp

/**
 * One candidate of a Baidu face search; score runs 0..100.
 */
data class SearchFaceBean(
    val user_id: String,
    val score: Float
)
