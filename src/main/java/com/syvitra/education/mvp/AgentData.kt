/*
 * One page of agents, where every paging count may be null.
 */
package com.syvitra.education.mvp

data class AgentData(val total: Int?,val per_page: Int?,val current_page: Int?,val last_page: Int?,val data:ArrayList<AgentBean>? = arrayListOf())
