/*
 * Pairs an integer type with a qr_code string as immutable values.
 */
package com.syvitra.education.mvp

data class ExtendQRcodeParam (
        val type:Int,
        val qr_code:String
)
