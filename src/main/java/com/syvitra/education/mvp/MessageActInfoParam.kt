package com.syvitra.education.mvp

/**
 * Body of noticedetail; id may be null when the intent carried none.
 */
data class MessageActInfoParam(val id: String?)
