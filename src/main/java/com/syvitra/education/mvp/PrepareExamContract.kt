/*
 * Declares a callback interface (View) and a request interface (Presenter) for course lists,
 * banners, activation codes, member records, study plans, messages and record lookups. Every View
 * callback has an empty default body, so an implementer overrides only the ones it handles.
 * Presenter methods return nothing, so results must come back some other way, such as through the
 * View callback that shares the request's name.
 */
package com.syvitra.education.mvp

/**
 * 备考资料接口
 */
interface PrepareExamContract {
    interface View : BaseContract.BaseView {
        fun getPrepareExamListSuccess(courseList: List<MainTypeCourseBean>?) {}
        fun getPrepareExamListFail() {}
        //已购买的我的课程
        fun getMyCourseListSuccess(myLearnCourseList:List<MyLearnCourseBean>?) {}
        /**
         * Failure callbacks differ in shape: some take a nullable message, some take nothing, and
         * activiteCourseFail and saveStudyPlanFail require a non-null one.
         */
        fun getMyCourseListFail(msg: String?) {}
        //获取banners
        fun getBannersSuccess(bannerBeanList:List<BannerBean>?) {}
        fun getBannersFail(msg: String?) {}

        //激活码激活
        fun activiteCourseSuccess(code: String?) {}
        fun activiteCourseFail(msg: String) {}

        //otherRdDetail
        fun getOtherRdDetaillistSuccess(data: OtherDetailBean){}

        //会员档案
        fun getMemberrecordSuccess(learnCourseBean: LearnCourseBean?) {}
        fun getMemberrecordFail() {}
        //管理者学习计划表
        fun getManagerlistSuccess(manageTeacherList: List<ManageTeacherBean>?) {}
        fun getManagerlistFail() {}

        //获取管理者学习计划表
        fun getManagerStudyPlanSuccess(studyMethordList: List<StudyMethordBean>?) {}
        fun getManagerStudyPlanFail() {}


        //storeStudyPlan
        fun saveStudyPlanSuccess(code: String){}
        /**
         * Takes a non-null message; the success callback takes a non-null code.
         */
        fun saveStudyPlanFail(msg: String){}

        //获取消息未读和最新一条消息
        fun getMsgCountAndNewSuccess(messageNewBean: MessageNewBean?) {}
        fun getMsgCountAndNewFail(message: String?) {}

        //获取溯源查询信息
        fun searchOtherRecordSuccess(otherRecordBean: OtherRecordBean?){}

        //获取防伪信息状态
        fun showAntiFakeStateSuccess(antiFakeStateBean: AntiFakeStateBean?){}

        /**
         * Carries no request name, so the message alone does not say which request failed.
         */
        fun showRequestFail(msg: String?) {}
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * Only the token is required; the location fields may be null.
         */
        fun getPrepareExamList(token: String, appType: String?, provinde: String?, city: String?, district: String?, districtcode: String?)
        fun getMyCourseRecordList(token: String)
        fun getBanners()
        fun activiteCourse(token: String, provinde: String?, city: String?, district: String?, districtcode: String?, param: ActivateCodeParam)
        /**
         * Takes the same parameters as activiteCourse; the contract itself does not show how the
         * two differ.
         */
        fun activiteCourse1(token: String, provinde: String?, city: String?, district: String?, districtcode: String?, param: ActivateCodeParam)
        fun getOtherRdDetaillist(token: String, param: OtherDetailParam)
        fun getMemberrecord(token: String)

        fun getManagerlist(token: String)
        fun getManagerStudyPlan(token: String)
        /**
         * No View callback here shares this request's name.
         */
        fun getPublicClasslist(token: String)

        fun saveStudyPlan(token: String, classify_id: String)
        fun getMsgCountAndNew(token: String)
        fun searchOtherRecord(token: String, param: SearchOtherParam)

        /**
         * Unlike every other request except getBanners, this takes no token.
         */
        fun showAntiFakeState()
    }
}
