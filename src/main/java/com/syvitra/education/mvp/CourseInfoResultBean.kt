/*
 * Catalog payload: jihuo, course info, and a nullable course list defaulting to empty.
 */
package com.syvitra.education.mvp

data class CourseInfoResultBean (
    val jihuo:Int,
    val info : CourseInfoBean,
    val courselist : ArrayList<CatalogInfoBean>? = arrayListOf()

)
