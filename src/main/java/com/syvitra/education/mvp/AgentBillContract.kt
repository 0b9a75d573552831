/*
 * Declares the results a screen can receive for agent orders and agent requests, and the requests
 * a presenter offers. Each request takes a token and a parameter bean.
 */
package com.syvitra.education.mvp

interface AgentBillContract {


    interface View : BaseContract.BaseView {

        /**
         * Every callback has an empty default body, so a View overrides only the results it
         * handles.
         */
        fun requestSuccess(msg:String){}
        fun requestFail(msg:String){}

        fun addAgentOrderSuccess(msg:String){}

        fun addAgentOrderFail(msg:String){}

        fun getAgentOrderListSuccess(agentBillResBean: AgentBillResBean){}

        fun getAgentOrderListFail(msg:String){}

        fun getRelateAgentListSuccess(data: AgentData?){}

        fun getRelateAgentListFail(msg:String){}

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {

        fun addAgentOrder(token: String, param: AgentBillSubmitBean)

        fun getAgentOrderList(token: String, param: AgentReqBean)

        fun agreenAddAgent(token: String,param: AgentAddReqParam)


    }
}
