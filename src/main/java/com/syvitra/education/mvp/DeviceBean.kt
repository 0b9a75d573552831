/*
 * Holds a count paired with a name.
 */
package com.syvitra.education.mvp

data class DeviceBean(val count:Int,val name:String)
