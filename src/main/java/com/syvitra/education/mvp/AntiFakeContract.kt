/*
 * Declares the anti-fake code screen's view callbacks and presenter request; both view callbacks
 * default to empty bodies.
 */
package com.syvitra.education.mvp

/**
 * Desc: 防伪码页面的契约类
 */
interface AntiFakeContract {


    interface View : BaseContract.BaseView {
        fun getAntiFakeCodeFail() {}

        fun getAntiFakeCodeSuccess(data: AntiFakeCodeBean?) {}
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getAntiFakeCode(token: String, param: AntiFakeCodeParam)
    }

}
