package com.syvitra.education.mvp

/**
 * Body of messagedetail.
 */
data class MessageInfoParam(val messageid: String)
