/*
 * Groups five non-null Int counts with a nullable area and a RegulateAreaBean list that defaults
 * to empty.
 */
package com.syvitra.education.mvp

data class RegulateHelperBean(
        val fstcardnum: Int,
        val inccardnum: Int,
        val area: String?,
        val areacardnum: Int,
        val activecardnum: Int,
        val othercardnum: Int,
        val arealist: ArrayList<RegulateAreaBean>? = arrayListOf()
)
