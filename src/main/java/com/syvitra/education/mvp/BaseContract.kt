/*
 * Defines the base presenter and view contracts: presenters bind through attachView and
 * detachView, and views get empty default state hooks.
 */
package com.syvitra.education.mvp

interface BaseContract {
    interface BasePresenter<T> {
        fun attachView(view: T)
        fun detachView()
    }

    interface BaseView {
        fun showErrorMsg(code: Int, msg: String) {}
        fun stateMain() {}
        fun stateError(msg:String){}
        fun stateLoading(){}
    }
}
