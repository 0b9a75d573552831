/*
 * Holds a province, city and district, each of which may be null.
 */
package com.syvitra.education.mvp

data class RegulateAreaBean(
        val province: String?,
        val city: String?,
        val district: String?
)
