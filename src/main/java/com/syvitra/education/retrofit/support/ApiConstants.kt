package com.syvitra.education.retrofit.support

object ApiConstants {
    /** the servers base interface address  */
    const val APP_BASE_URL = "http://www.api-server.example/api/appapi/"

    /**
     * Has no trailing slash, unlike APP_BASE_URL.
     */
    const val APP_BASE_ip_URL = "http://192.168.3.241:8080/api/appapi"

}
