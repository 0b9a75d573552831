/*
 * Request body for getAgentOrderList, carrying the page as a string.
 */
package com.syvitra.education.mvp

data class AgentReqBean(
    val page:String
)
