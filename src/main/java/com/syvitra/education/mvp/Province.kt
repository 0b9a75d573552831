/*
 * Nests districts as Province lists, forming a tree whose district lists default to empty.
 */
package com.syvitra.education.mvp

data class Province(
        val id: String,
        val name: String?,
        val level: String?,
        val pid: String?,
        val adcode: String?,
        val districts: ArrayList<Province>? = arrayListOf()
)
