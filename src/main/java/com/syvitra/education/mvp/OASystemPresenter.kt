/*
 * Fetches statistics, area lists and activation-user data through RetrofitHelper and forwards each
 * result to the attached view. Every request has the same shape: the RetrofitHelper stream is
 * composed with rxSchedulerHelper and subscribed with a BaseSubscriber built from the current
 * mView. The resulting subscriber is then registered through addSubscribe from RxPresenter. Each
 * result is passed to the view with a null-safe call, so it is dropped if mView is null when it
 * arrives.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper
import javax.inject.Inject

/**
 * RetrofitHelper comes in through constructor injection and is the only data source these requests
 * use.
 */
class OASystemPresenter @Inject constructor(
    val retrofitHelper: RetrofitHelper
) : RxPresenter<OASystemContract.View>(), OASystemContract.Presenter<OASystemContract.View> {
    override fun getStatisticsData(token: String) {
        // subscribeWith returns the subscriber itself, and that subscriber is what gets passed to
        // addSubscribe.
        addSubscribe(
            retrofitHelper.getStatisticsData(token)
                .compose(rxSchedulerHelper())
                .subscribeWith(
                    object :
                        BaseSubscriber<BaseResponseBean<StatisticsBean>>(mView) {
                        override fun onSuccess(data: BaseResponseBean<StatisticsBean>) {
                            // The view callback accepts null, so whatever data.data holds is
                            // passed along without a check.
                            mView?.getStatisticsDataSuccess(data.data)
                        }

                        // Only the message reaches the view; the numeric code is dropped here and
                        // in every other failure handler.
                        override fun onFailure(code: Int, message: String) {
                            mView?.getStatisticsDataFail(message)
                        }

                    })
        )
    }

    override fun getAreaInfo(token: String) {
        addSubscribe(
            retrofitHelper.getAreaInfo(token)
                .compose(rxSchedulerHelper())
                .subscribeWith(
                    object :
                        BaseSubscriber<BaseResponseBean<List<AreaBean>>>(mView) {
                        override fun onSuccess(data: BaseResponseBean<List<AreaBean>>) {
                            mView?.getAreaInfoSuccess(data.data)
                        }

                        override fun onFailure(code: Int, message: String) {
                            mView?.getAreaInfoFail(message)
                        }

                    })
        )
    }

    override fun getActivateUserData(token: String, param: ActivateInfoParam) {
        addSubscribe(
            retrofitHelper.getActivateUserData(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(
                    object :
                        BaseSubscriber<BaseResponseBean<ActivateListBean>>(mView) {
                        override fun onSuccess(data: BaseResponseBean<ActivateListBean>) {
                            mView?.getActivateUserDataSuccess(data.data)
                        }

                        override fun onFailure(code: Int, message: String) {
                            mView?.getActivateUserDataFail(message)
                        }

                    })
        )
    }

    // Results are delivered through the same view callbacks as getActivateUserData
    override fun getActivateYData(token: String, param: ActivateInfoParam) {
        // This calls a different RetrofitHelper endpoint, yet the success callback is the same. If
        // both requests are in flight, the view cannot tell from the callback which one produced a
        // result.
        addSubscribe(
            retrofitHelper.getActivateYData(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(
                    object :
                        BaseSubscriber<BaseResponseBean<ActivateListBean>>(mView) {
                        override fun onSuccess(data: BaseResponseBean<ActivateListBean>) {
                            mView?.getActivateUserDataSuccess(data.data)
                        }

                        override fun onFailure(code: Int, message: String) {
                            mView?.getActivateUserDataFail(message)
                        }

                    })
        )
    }
}
