/*
 * Request parameters for a version check; both ver and type are non-null.
 */
package com.syvitra.education.mvp

data class NewVersionParam(val ver: String, val type: String)
