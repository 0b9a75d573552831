/*
 * Holds six immutable, non-null string fields, all supplied through the constructor.
 */
package com.syvitra.education.mvp

data class LoginPlatformParam (
        val openid:String,
        val nickname:String,
        val headimgurl:String,
        val sex:String,
        val login_type:String,
        val unionid:String
)
