/*
 * Turns view requests about a course into network calls and routes each reply back to the view.
 * Every method follows one path: build a parameter object, call the matching RetrofitHelper method
 * with the token, apply rxSchedulerHelper, subscribe with a BaseSubscriber bound to mView, and
 * register the subscription through addSubscribe. Success hands the response's data or msg to a
 * view callback, while failure passes on only the message and drops the code.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper
import javax.inject.Inject

/**
 * mView comes from RxPresenter and may be null, so every callback uses a safe call and a reply
 * that arrives with no view attached is discarded.
 */
class CourseInfoPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<CourseInfoContract.View>(),
    CourseInfoContract.Presenter<CourseInfoContract.View>{
    /**
     * Packs both ids into CourseInfoParam with a fixed third value of 1; on success the view
     * receives the whole CourseInfoResultBean held in data.
     */
    override fun getCatalogInfo(token:String,course_id: String, course_resource_id: String) {
        addSubscribe(retrofitHelper.getCatalogInfo(token,
            CourseInfoParam(course_id, course_resource_id,1)
        )
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<CourseInfoResultBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<CourseInfoResultBean>) {
                    mView?.getCatalogInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getCatalogInfoFail(message)
                }

            })
        )
    }

    /**
     * The caller's param is sent unchanged; failures produce no view callback, so the view hears
     * about this request only when it succeeds.
     */
    override fun addPlayRecord(token:String,parm: CoursePlayRecordParam) {
        addSubscribe(retrofitHelper.addPlayRecord(token,parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.addPlayRecordSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                }

            })
        )
    }

    /**
     * The four strings go into CollectParam in the order given here; on success the view gets the
     * server's msg text, not a data payload.
     */
    override fun addCollect(
        token:String,
        course_id: String,
        course_resource_id: String,
        sort_order: String,
        course_resource_title: String
    ) {
        addSubscribe(retrofitHelper.addCollect(token, CollectParam(course_id,course_resource_id,sort_order,course_resource_title))
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.addCollectSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.addCollectFail(message)
                }

            })
        )
    }

    /**
     * On success the view receives the list held in data.
     */
    override fun getCollectList(token:String) {
        addSubscribe(retrofitHelper.getCollectList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<CollectCatalogBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<CollectCatalogBean>>) {
                    mView?.getCollectListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getCollectListFail(message)
                }

            })
        )
    }

    /**
     * All ids travel as one string inside CollectDeleteParam.
     */
    override fun deleteCollect(token:String,ids: String) {
        addSubscribe(retrofitHelper.deleteCollect(token,
            CollectDeleteParam(ids)
        )
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.deleteCollectSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.deleteCollectFail(message)
                }

            })
        )
    }

    /**
     * Reports through the same deleteCollect callbacks as deleteCollect, so the view cannot tell
     * which delete request produced a reply.
     */
    override fun deleteSingleCollect(token:String,parm: CollectDelSingleParam) {
        addSubscribe(retrofitHelper.deleteSingleCollect(token,
            parm
        )
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.deleteCollectSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.deleteCollectFail(message)
                }

            })
        )
    }
}
