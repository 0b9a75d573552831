/*
 * Fetches banners and system or activity message data through the injected RetrofitHelper and
 * hands the results to the attached MainContract.View. Each public method follows the same path:
 * it builds a request observable from retrofitHelper, composes it with rxSchedulerHelper(),
 * subscribes with a BaseSubscriber built around mView, and registers that subscription through
 * addSubscribe from RxPresenter. On success, the response's data field goes to a matching view
 * callback. On failure, only the message string goes to the view, and the numeric code is dropped.
 * Every view call goes through mView?., so nothing is delivered while no view is attached.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper
import javax.inject.Inject

/**
 * Built by the javax.inject injector, which supplies retrofitHelper. The type argument fixes mView
 * to MainContract.View.
 */
class MainPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<MainContract.View>(), MainContract.Presenter<MainContract.View> {
    override fun getBanners() {
        // The subscription is passed to addSubscribe rather than stored here, so this class keeps
        // no disposable of its own; every method below does the same.
        addSubscribe(
                retrofitHelper.getBanners()
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<BannerBean>>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<List<BannerBean>>) {
                                mView?.getBannersSuccess(data.data)
                            }

                            // Banner failures are swallowed, so a view waiting on
                            // getBannersSuccess hears nothing when the request fails.
                            override fun onFailure(code: Int, message: String) {}
                        })
        )
    }

    /**
     * 系统消息列表
     * @param token
     */
    override fun getMessagelist(token: String) {
        addSubscribe(
                retrofitHelper.getMessagelist(token)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<MessageBean>>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<List<MessageBean>>) {
                                // data.data is passed on without checks, so the view receives the
                                // list exactly as the response holds it.
                                mView?.getMessagelistSuccess(data.data)
                            }

                            // Only message is forwarded. The code argument is dropped here and in
                            // every other failure handler of this class.
                            override fun onFailure(code: Int, message: String) {
                                mView?.getMessagelistFail(message)
                            }
                        })
        )
    }

    /**
     *  接收系统消息接口
     * @param token
     * @param messageid
     */
    override fun getMessageInfo(token: String, messageid: String) {
        // The bare messageid is wrapped in MessageInfoParam before the call, while the token is
        // passed unchanged.
        addSubscribe(
                retrofitHelper.getMessageInfo(token, MessageInfoParam(messageid))
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageInfoBean>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<MessageInfoBean>) {
                                mView?.getMessageInfoSuccess(data.data)
                            }

                            override fun onFailure(code: Int, message: String) {
                                mView?.getMessageInfoFail(message)
                            }
                        })
        )
    }

    /**
     * 打开活动消息接口
     * @param token
     * @param param
     */
    override fun getActMessageInfo(token: String, param: MessageActInfoParam) {
        // Results go to the same getMessageInfoSuccess and getMessageInfoFail callbacks as
        // getMessageInfo. A view that issues both requests cannot tell which one a callback
        // belongs to.
        addSubscribe(
                retrofitHelper.getActMessageInfo(token, param)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageInfoBean>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<MessageInfoBean>) {
                                mView?.getMessageInfoSuccess(data.data)
                            }

                            override fun onFailure(code: Int, message: String) {
                                mView?.getMessageInfoFail(message)
                            }
                        })
        )
    }

    /**
     * 活动消息
     * @param token
     */
    override fun getActivityMsglist(token: String){
        addSubscribe(
                retrofitHelper.getActivityMsglist(token)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<MessageBean>>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<List<MessageBean>>) {
                                mView?.getActivityMsglistSuccess(data.data)
                            }

                            override fun onFailure(code: Int, message: String) {
                                mView?.getActivityMsglistFail(message)
                            }
                        })
        )
    }

    /**
     * 获得页面消息，未读消息标显示记录
     * @param token
     */
    override fun getMsgCountAndNew(token: String){
        addSubscribe(
                retrofitHelper.getMsgCountAndNew(token)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageNewBean>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<MessageNewBean>) {
                                mView?.getMsgCountAndNewSuccess(data.data)
                            }

                            override fun onFailure(code: Int, message: String) {
                                mView?.getMsgCountAndNewFail(message)
                            }
                        })
        )
    }

    /**
     * 获得活动消息，未读消息标显示记录
     * @param token
     */
    override fun getMsgActNew(token: String){
        addSubscribe(
                retrofitHelper.getMsgActNew(token)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageBean>>(mView) {

                            // Unlike the two list requests, this response carries a single
                            // MessageBean rather than a list.
                            override fun onSuccess(data: BaseResponseBean<MessageBean>) {
                                mView?.getMsgActNewSuccess(data.data)
                            }

                            override fun onFailure(code: Int, message: String) {
                                mView?.getMsgActNewFail(message)
                            }
                        })
        )
    }

    /**
     * 全部已读接口
     * @param token
     */
    override fun updateAllMsg(token: String){
        addSubscribe(
                retrofitHelper.updateAllMsg(token)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<String>) {
                                // The view receives the response's String payload as is, with no
                                // parsing into a status flag.
                                mView?.updateAllMsgSuccess(data.data)
                            }

                            override fun onFailure(code: Int, message: String) {
                                mView?.updateAllMsgFail(message)
                            }
                        })
        )
    }

    /**
     * 单条已读接口
     * @param token
     * @param im_id
     */
    override fun updateSingleMsg(token: String,im_id: String){
        // im_id is wrapped in UpdateSingleParam. Both handlers below are empty, so the view is
        // never told whether the single-message update succeeded or failed.
        addSubscribe(
                retrofitHelper.updateSingleMsg(token, UpdateSingleParam(im_id))
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {

                            override fun onSuccess(data: BaseResponseBean<String>) {
                            }

                            override fun onFailure(code: Int, message: String) {}
                        })
        )
    }

}
