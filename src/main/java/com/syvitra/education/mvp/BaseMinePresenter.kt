/*
 * Implements BaseMineContract.Presenter by turning each request into a RetrofitHelper call. Each
 * call is composed with rxSchedulerHelper(), subscribed with a BaseSubscriber built from mView,
 * and registered through addSubscribe. Successful responses are unwrapped and passed to the
 * matching view callback, while every failure forwards only its message to requestFail. Because
 * each callback goes through mView?, a response that arrives while mView is null is dropped, so
 * results reach a screen only while a view is set.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper

import javax.inject.Inject

/**
 * Receives RetrofitHelper through constructor injection, and fixes the view type to
 * BaseMineContract.View for both the RxPresenter base and the contract.
 */
class BaseMinePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<BaseMineContract.View>(), BaseMineContract.Presenter<BaseMineContract.View> {
    override fun getRegulateHelperInfo(token: String) {
        addSubscribe(retrofitHelper.getRegulateHelperInfo(token)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<RegulateHelperBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<RegulateHelperBean>) {
                        // Passes on the unwrapped data field, which the view signature allows to
                        // be null.
                        mView?.getRegulateHelperInfoSuccess(data.data)
                    }

                    // The error code is ignored, so the view sees only the message text.
                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFail(message)
                    }
                }))
    }

    override fun getExistAgentList(token: String) {
        addSubscribe(retrofitHelper.getExistAgentList(token)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<RegulateAreaBean>>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<List<RegulateAreaBean>>) {
                        mView?.getExistAgentListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFail(message)
                    }
                }))
    }

    override fun getAreaList(token: String) {
        addSubscribe(retrofitHelper.getAreaList(token)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<Province>>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<List<Province>>) {
                        mView?.getAreaListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFail(message)
                    }
                }))
    }

    override fun applyRegulator(token: String, param: ApplyRegulatorParam) {
        addSubscribe(retrofitHelper.applyRegulator(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    // Unlike the other requests, the payload string is not used here; the view
                    // receives the response's msg as its success text.
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.requestSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFail(message)
                    }
                }))
    }

    override fun getAgentQRcode(token: String, param: ExtendQRcodeParam) {
        // Sends the token and param together; the resulting ExtendQRcodeBean, which may be null,
        // goes to getAgentQRcodeSuccess.
        addSubscribe(retrofitHelper.getAgentQRcode(token,param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<ExtendQRcodeBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<ExtendQRcodeBean>) {
                        mView?.getAgentQRcodeSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFail(message)
                    }
                }))
    }
}
