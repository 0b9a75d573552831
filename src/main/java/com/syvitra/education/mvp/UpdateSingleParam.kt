package com.syvitra.education.mvp

/**
 * Body of addim: the message to mark read.
 */
data class UpdateSingleParam(val im_id: String)
