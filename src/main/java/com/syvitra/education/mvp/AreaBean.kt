/*
 * Immutable pair of a name and an integer count, with data-class equality.
 */
package com.syvitra.education.mvp

data class AreaBean(
    val count : Int,
    val name : String
)
