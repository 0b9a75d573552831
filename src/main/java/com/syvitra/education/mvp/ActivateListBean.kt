package com.syvitra.education.mvp

/**
 * One page of activated users; list may be null.
 */
data class ActivateListBean(val list: ArrayList<ActivateInfoBean>? = arrayListOf())
