package com.syvitra.education.mvp

/**
 * The application (AgentBillBean.id) to agree to.
 */
data class AgentAddReqParam(val id: String)
