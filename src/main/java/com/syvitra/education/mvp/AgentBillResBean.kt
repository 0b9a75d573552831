/*
 * One page of agent bills with its paging counts, where the list defaults to empty.
 */
package com.syvitra.education.mvp

data class AgentBillResBean(val total: Int,val per_page: Int,val current_page: Int,val last_page: Int,val data:ArrayList<AgentBillBean>? = arrayListOf())
