/*
 * Carries a single access_token string as an immutable data class value.
 */
package com.syvitra.education.mvp

data class BaiduTokenBean(val access_token: String)
