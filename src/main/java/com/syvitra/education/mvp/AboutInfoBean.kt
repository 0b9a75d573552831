package com.syvitra.education.mvp

/**
 * Agreement, privacy, about and face agreement texts; content is HTML.
 */
data class AboutInfoBean(val content: String?)
