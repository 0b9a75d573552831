package com.syvitra.education.mvp

/**
 * Student number of the distributor to find.
 */
data class SearchAstLowerParam(val stu_no: String)
