package com.syvitra.education.retrofit.support

import okhttp3.HttpUrl

object ApiConstants {
    /** the servers base interface address  */
    const val APP_BASE_URL = "http://www.api-server.example/api/appapi/"

    /**
     * Has no trailing slash, unlike APP_BASE_URL.
     */
    const val APP_BASE_ip_URL = "http://192.168.3.241:8080/api/appapi"

    /**
     * The server setting: the system property "syvitra.server" (scheme://host:port), when given,
     * replaces the scheme, host and port of [url]; the path stays. Without it the url is unchanged.
     */
    @JvmStatic
    fun server(url: String): String {
        val to = HttpUrl.parse(System.getProperty("syvitra.server") ?: return url) ?: return url
        val from = HttpUrl.parse(url) ?: return url
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString()
    }
}
