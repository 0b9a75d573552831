/*
 * Sends agent order and agent request calls through RetrofitHelper and routes each result back to
 * the attached View. Every method follows the same path: it builds the call, applies
 * rxSchedulerHelper, and subscribes with a BaseSubscriber. That subscriber turns success into the
 * payload or msg and failure into the message. Each method then registers the subscription with
 * addSubscribe.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper

import javax.inject.Inject

class AgentBillPresenter  @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<AgentBillContract.View>(),AgentBillContract.Presenter<AgentBillContract.View> {


    override fun getAgentOrderList(token: String, param: AgentReqBean) {
        // mView is also handed to BaseSubscriber, and each callback uses mView?. so nothing is
        // delivered while no View is attached.
        val subscriber = retrofitHelper.getAgentOrderList(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AgentBillResBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<AgentBillResBean>) {
                    // Only the page payload in data is forwarded, and the wrapper's msg is dropped
                    // here.
                    mView?.getAgentOrderListSuccess(data.data)
                }
                override fun onFailure(code: Int, message: String) {
                    mView?.getAgentOrderListFail(message)
                }
            })
        addSubscribe(subscriber)
    }



    override fun agreenAddAgent(token: String,param: AgentAddReqParam) {
        val subscriber = retrofitHelper.agreenAddAgent(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // This request uses the generic requestSuccess and requestFail callbacks,
                    // passing the server's msg rather than a payload.
                    mView?.requestSuccess(data.msg)
                }
                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            })
        addSubscribe(subscriber)
    }

    override fun addAgentOrder(token: String, param: AgentBillSubmitBean) {
        val subscriber = retrofitHelper.addAgentOrder(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.addAgentOrderSuccess(data.msg)
                }
                override fun onFailure(code: Int, message: String) {
                    mView?.addAgentOrderFail(message)
                }
            })
        addSubscribe(subscriber)
    }
}
