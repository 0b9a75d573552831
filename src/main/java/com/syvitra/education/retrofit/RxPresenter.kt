/*
 * Base presenter that keeps the attached view and collects the subscriptions started by
 * subclasses, so that detaching drops both together.
 */
package com.syvitra.education.retrofit

import com.syvitra.education.mvp.BaseContract

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter基类：持有 View，并统一管理请求的订阅
 */
open class RxPresenter<T : BaseContract.BaseView> : BaseContract.BasePresenter<T> {

    /**
     * Null before attachView and after detachView, so callbacks that arrive late must check it
     * before use.
     */
    protected var mView: T? = null

    private val mCompositeDisposable = CompositeDisposable()

    protected fun addSubscribe(subscription: Disposable) {
        mCompositeDisposable.add(subscription)
    }

    override fun attachView(view: T) {
        this.mView = view
    }

    override fun detachView() {
        this.mView = null
        // clear() disposes the collected subscriptions but leaves the container usable, so the
        // presenter can be attached and subscribe again.
        mCompositeDisposable.clear()
    }
}
