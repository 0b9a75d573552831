package com.syvitra.education.rx

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

object RxBus {

    /** backpressure 的Subject  */
    val bus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    /**
     * 发送一个新事件
     */
    fun post(o: Any) {
        bus.onNext(o)
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     *
     *
     * （注意：eventType 这里是通过Class对象的类型过滤，
     * 只有当 et instanceof eventType 才返回 true ，
     * 否则返回 false，原因是不能Class不支持协变，
     * 另外Java的泛型不能直接 T.class ，这里我坑了一下）
     *
     * @param eventType 事件类型
     * @param <T> 指定的泛型类型
     * @return 被观察者
     */
    fun <T> toFlowable(eventType: Class<T>): Flowable<T> {
        // ofType matches instances, so subclasses of eventType pass too.
        return bus.ofType<T>(eventType)
    }

    /**
     * 一个默认的订阅方法
     *
     * @param eventType 事件类型
     * @param act Consumer
     * @param <T> 泛型
     * @return Disposable
     */
    fun <T> toDefaultFlowable(eventType: Class<T>, act: Consumer<T>): Disposable {
        // The caller must dispose the result to stop receiving events.
        return bus.ofType<T>(eventType).compose(rxSchedulerHelper()).subscribe(act)
    }
}
