/*
 * Version-check result: ver, content and link may be null, status is never null.
 */
package com.syvitra.education.mvp

data class NewVersionBean(val ver: String?, val content: String?, val status: Int, val link: String?)
