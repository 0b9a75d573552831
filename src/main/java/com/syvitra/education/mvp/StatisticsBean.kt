package com.syvitra.education.mvp

/**
 * OA statistics: user and activation counts with their breakdowns.
 */
data class StatisticsBean(
        val jcount: Int,
        val scount: Int,
        val todaycount: Int,
        val yestercount: Int,
        val monthcount: Int,
        val lastmonthcount: Int,
        val addwxcount: Int,
        val area: ArrayList<AreaBean>? = arrayListOf(),
        val gender: ArrayList<GenderBean>? = arrayListOf(),
        val device: ArrayList<DeviceBean>? = arrayListOf()
)
