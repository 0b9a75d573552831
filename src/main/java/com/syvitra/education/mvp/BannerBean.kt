/*
 * Describes one banner entry with a required id, pic and title, optional link fields, and Java
 * serialization support.
 */
package com.syvitra.education.mvp

import java.io.Serializable

data class BannerBean(
        val id: String,
        val pic: String,
        val title: String,
        val content: String?,
        val islink: Int?,
        val url: String?,
        val link: String?
) : Serializable
