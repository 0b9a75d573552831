/*
 * Transformer for compose(): upstream work runs on the io scheduler and results are delivered on
 * the Android main thread.
 */
package com.syvitra.education.rx

import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 统一线程处理：io 线程订阅，主线程观察
 */
fun <T> rxSchedulerHelper(): FlowableTransformer<T, T> {
    return FlowableTransformer { flowable ->
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
