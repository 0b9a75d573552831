/*
 * Requests the anti-fake code through RetrofitHelper and reports the outcome to the attached view.
 * The request is composed with rxSchedulerHelper, and BaseSubscriber routes the result to
 * onSuccess or onFailure.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper
import javax.inject.Inject

/**
 * Desc: 防伪码页面的Presenter层
 */
class AntiFakePresenter @Inject constructor(val retrofitHelper: RetrofitHelper):
    RxPresenter<AntiFakeContract.View>(), AntiFakeContract.Presenter<AntiFakeContract.View> {
    /**
     * 获取防伪码
     * */
    override fun getAntiFakeCode(token: String, param: AntiFakeCodeParam) {
        val disposable = retrofitHelper.getAntiFakeCode(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AntiFakeCodeBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AntiFakeCodeBean>) {
                        // Forwards only the response's data field; mView is nullable, so nothing
                        // is reported when no view is attached.
                        mView?.getAntiFakeCodeSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        // The code and message are dropped, so the view only learns that the
                        // request failed.
                        mView?.getAntiFakeCodeFail()
                    }
                })
        addSubscribe(disposable)
    }
}
