/*
 * Wraps a single non-null qr_code string in an immutable data class.
 */
package com.syvitra.education.mvp

data class ExtendQRcodeBean (
    val qr_code:String
)
