/*
 * Turns view requests into network calls and routes each outcome back to the view. Every method
 * builds an observable from retrofitHelper, applies the transformer from rxSchedulerHelper with
 * compose, and subscribes with an anonymous BaseSubscriber that is given mView. The returned
 * subscription is handed to addSubscribe, inherited from RxPresenter. Results reach the view only
 * through its onSuccess and onFailure overrides, which read mView when they run. The methods share
 * no state beyond mView and retrofitHelper, so they can be called in any order and may overlap.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper

import javax.inject.Inject

class PrepareExamPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PrepareExamContract.View>(),
    PrepareExamContract.Presenter<PrepareExamContract.View> {
    // Takes no token, unlike most calls here. The type argument given to rxSchedulerHelper has to
    // match the observable's element type, BaseResponseBean<List<BannerBean>>, or compose will not
    // type-check.
    override fun getBanners() {
        addSubscribe(retrofitHelper.getBanners()
            .compose(rxSchedulerHelper<BaseResponseBean<List<BannerBean>>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<List<BannerBean>>>(mView) {
                // Only the data field is forwarded. The code and any message in the wrapper are
                // dropped, and if mView is null when the response arrives nothing happens.
                override fun onSuccess(data: BaseResponseBean<List<BannerBean>>) {
                    mView?.getBannersSuccess(data.data)
                }

                // The numeric code is not used, and only the message reaches the view.
                override fun onFailure(code: Int, message: String) {
                    mView?.getBannersFail(message)
                }
            })
        )
    }

    // Uses the same response type and the same view callbacks as getBanners. A view that starts
    // both requests cannot tell from the callback which request produced a given list.
    override fun getPublicClasslist(token: String) {
        addSubscribe(retrofitHelper.getPublicClasslist(token)
            .compose(rxSchedulerHelper<BaseResponseBean<List<BannerBean>>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<List<BannerBean>>>(mView) {
                override fun onSuccess(data: BaseResponseBean<List<BannerBean>>) {
                    mView?.getBannersSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getBannersFail(message)
                }
            })
        )
    }

    // The nullable location arguments are passed to retrofitHelper unchanged, null included. This
    // method does not check or default them.
    override fun getPrepareExamList(
        token: String,
        appType: String?,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?
    ) {
        addSubscribe(retrofitHelper.getPrepareExamList(
            token,
            appType,
            provinde,
            city,
            district,
            districtcode
        )
            .compose(rxSchedulerHelper<BaseResponseBean<List<MainTypeCourseBean>>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<List<MainTypeCourseBean>>>(mView) {
                // Delivers data.data directly, so whatever the wrapper holds, including null, is
                // what the view gets.
                override fun onSuccess(data: BaseResponseBean<List<MainTypeCourseBean>>) {
                    mView?.getPrepareExamListSuccess(data.data)
                }

                // Neither the code nor the message is passed on, so the view only learns that the
                // request did not succeed.
                override fun onFailure(code: Int, message: String) {
                    mView?.getPrepareExamListFail()
                }
            })
        )
    }

    // Shares its success and failure callbacks with activiteCourse1. The view sees the same calls
    // whichever endpoint was used.
    override fun activiteCourse(
        token: String,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?,
        param: ActivateCodeParam
    ) {
        addSubscribe(retrofitHelper.activiteCourse(
            token,
            provinde,
            city,
            district,
            districtcode,
            param
        )
            .compose(rxSchedulerHelper<BaseResponseBean<String>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<String>>(mView) {
                // The success callback receives the wrapper's code, not its data string. The view
                // has to read the outcome from that value.
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.activiteCourseSuccess(data.code)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.activiteCourseFail(message)
                }
            })
        )
    }

    // Identical to activiteCourse except that it calls retrofitHelper.activiteCourse1. Any change
    // to the handling should be made in both places.
    override fun activiteCourse1(
        token: String,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?,
        param: ActivateCodeParam
    ) {
        addSubscribe(retrofitHelper.activiteCourse1(
            token,
            provinde,
            city,
            district,
            districtcode,
            param
        )
            .compose(rxSchedulerHelper<BaseResponseBean<String>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<String>>(mView) {
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.activiteCourseSuccess(data.code)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.activiteCourseFail(message)
                }
            })
        )
    }

    // Responds with a single LearnCourseBean rather than a list.
    override fun getMemberrecord(token: String) {
        addSubscribe(retrofitHelper.getMemberrecord(token)
            .compose(rxSchedulerHelper<BaseResponseBean<LearnCourseBean>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<LearnCourseBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<LearnCourseBean>) {
                    mView?.getMemberrecordSuccess(data.data)
                }

                // The message is discarded here, unlike getMyCourseRecordList, which passes its
                // message to the view.
                override fun onFailure(code: Int, message: String) {
                    mView?.getMemberrecordFail()
                }
            })
        )
    }

    // The method name says RecordList, but the view callbacks are named getMyCourseList.
    override fun getMyCourseRecordList(token: String) {
        addSubscribe(retrofitHelper.getMyCourseRecordList(token)
            .compose(rxSchedulerHelper<BaseResponseBean<List<MyLearnCourseBean>>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<List<MyLearnCourseBean>>>(mView) {
                override fun onSuccess(data: BaseResponseBean<List<MyLearnCourseBean>>) {
                    mView?.getMyCourseListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getMyCourseListFail(message)
                }
            })
        )
    }

    // On failure this and getOtherRdDetaillist both call the generic showRequestFail instead of a
    // method-specific callback.
    override fun searchOtherRecord(token: String, param: SearchOtherParam) {
        addSubscribe(retrofitHelper.searchOtherRecord(token, param)
            .compose(rxSchedulerHelper<BaseResponseBean<OtherRecordBean>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<OtherRecordBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<OtherRecordBean>) {
                    mView?.searchOtherRecordSuccess(data.data)
                }

                // Because showRequestFail is shared, a view that runs both searches at once gets
                // the message without knowing which request failed.
                override fun onFailure(code: Int, message: String) {
                    mView?.showRequestFail(message)
                }
            })
        )
    }

    // The caller builds OtherDetailParam, and it is passed through unchanged.
    override fun getOtherRdDetaillist(token: String, param: OtherDetailParam) {
        addSubscribe(retrofitHelper.getOtherRdDetaillist(token, param)
            .compose(rxSchedulerHelper<BaseResponseBean<OtherDetailBean>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<OtherDetailBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<OtherDetailBean>) {
                    mView?.getOtherRdDetaillistSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.showRequestFail(message)
                }
            })
        )
    }

    // Its failure callback, like getManagerStudyPlan's, takes no arguments, so no error text
    // reaches the view.
    override fun getManagerlist(token: String) {
        addSubscribe(retrofitHelper.getManagerlist(token)
            .compose(rxSchedulerHelper<BaseResponseBean<List<ManageTeacherBean>>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<List<ManageTeacherBean>>>(mView) {
                override fun onSuccess(data: BaseResponseBean<List<ManageTeacherBean>>) {
                    mView?.getManagerlistSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getManagerlistFail()
                }
            })
        )
    }

    // Returns a list of StudyMethordBean, and the list goes to the view as is.
    override fun getManagerStudyPlan(token: String) {
        addSubscribe(retrofitHelper.getManagerStudyPlan(token)
            .compose(rxSchedulerHelper<BaseResponseBean<List<StudyMethordBean>>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<List<StudyMethordBean>>>(mView) {
                override fun onSuccess(data: BaseResponseBean<List<StudyMethordBean>>) {
                    mView?.getManagerStudyPlanSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getManagerStudyPlanFail()
                }
            })
        )
    }

    // Wraps the raw id in a request body before calling. For example, classify_id "7" is sent as
    // SavePlanStateParam("7").
    override fun saveStudyPlan(token: String, classify_id: String) {
        addSubscribe(retrofitHelper.saveStudyPlan(token, SavePlanStateParam(classify_id))
            .compose(rxSchedulerHelper<BaseResponseBean<String>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<String>>(mView) {
                // As with course activation, only the response code is forwarded, and the data
                // string is ignored.
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.saveStudyPlanSuccess(data.code)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.saveStudyPlanFail(message)
                }
            })
        )
    }

    // Returns one MessageNewBean, which is delivered through getMsgCountAndNewSuccess.
    override fun getMsgCountAndNew(token: String) {
        addSubscribe(retrofitHelper.getMsgCountAndNew(token)
            .compose(rxSchedulerHelper<BaseResponseBean<MessageNewBean>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<MessageNewBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<MessageNewBean>) {
                    mView?.getMsgCountAndNewSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getMsgCountAndNewFail(message)
                }
            })
        )
    }

    // Takes no token. The view hears only of a successful result, and if the request fails it gets
    // no callback at all.
    override fun showAntiFakeState() {
        addSubscribe(retrofitHelper.showAntiFakeState()
            .compose(rxSchedulerHelper<BaseResponseBean<AntiFakeStateBean>>())
            .subscribeWith(object :
                BaseSubscriber<BaseResponseBean<AntiFakeStateBean>>(mView) {
                // data.data goes to the view without a null check, so the view must handle a null
                // bean.
                override fun onSuccess(data: BaseResponseBean<AntiFakeStateBean>) {
                    mView?.showAntiFakeStateSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // failures are silently ignored
                }
            })
        )
    }
}
