/*
 * Pairs an MVP view and presenter for statistics, area and activation-user data, where each
 * request reports back through a Success or Fail view callback. Every view callback has an empty
 * default body, so a view overrides only the results it handles.
 */
package com.syvitra.education.mvp

interface OASystemContract {
    interface View : BaseContract.BaseView {
        fun getStatisticsDataSuccess(statisticsBean: StatisticsBean?) {}

        fun getStatisticsDataFail(msg: String) {}

        fun getAreaInfoSuccess(areaList: List<AreaBean>?) {}

        fun getAreaInfoFail(msg: String) {}

        fun getActivateUserDataSuccess(dataList: ActivateListBean?) {}

        fun getActivateUserDataFail(msg: String) {}
    }

    interface Presenter<T : View> : BaseContract.BasePresenter<T> {
        fun getStatisticsData(token: String)

        fun getAreaInfo(token: String)

        fun getActivateUserData(token: String, param: ActivateInfoParam)

        fun getActivateYData(token: String, param: ActivateInfoParam)
    }
}
