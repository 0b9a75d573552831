/*
 * Fields of a new agent order sent by addAgentOrder.
 */
package com.syvitra.education.mvp

data class AgentBillSubmitBean(val realname: String,val mobile: String,val address: String,val address1: String,val cardsnum: String)
