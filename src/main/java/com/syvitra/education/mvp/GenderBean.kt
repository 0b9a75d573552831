/*
 * Holds a count, an integer gender value and a name, all immutable.
 */
package com.syvitra.education.mvp

data class GenderBean (
        val count:Int,
        val gender:Int,
        val name:String
)
