/*
 * Bundles course_id, member_id and page, all kept as strings rather than numbers.
 */
package com.syvitra.education.mvp

data class OtherDetailParam(
    val course_id: String,
    val member_id: String,
    val page: String
)
