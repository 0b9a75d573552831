/*
 * Defines how the main page's presenter and view talk to each other. The view calls presenter
 * request methods, most of which take a token. Results come back through matching Success or Fail
 * callbacks on the view.
 */
package com.syvitra.education.mvp

/**
 * 主页的契约类
 */
interface MainContract {

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getBanners()
        fun getMsgCountAndNew(token: String)
        fun getMsgActNew(token: String)
        fun getMessagelist(token: String)
        fun updateAllMsg(token: String)
        fun updateSingleMsg(token: String, im_id: String)
        fun getMessageInfo(token: String, messageid: String)
        fun getActMessageInfo(token: String, param: MessageActInfoParam)
        fun getActivityMsglist(token: String)
    }

    interface View : BaseContract.BaseView {

        /**
         * Every view callback has an empty default body, so an implementing view overrides only
         * the ones it handles. Banners have a success callback but no fail callback here.
         */
        fun getBannersSuccess(bannerBeanList: List<BannerBean>?) {}
        fun getMsgCountAndNewSuccess(messageNewBean: MessageNewBean?) {}
        fun getMsgCountAndNewFail(message: String?) {}
        fun getMsgActNewSuccess(messageBean: MessageBean?) {}
        fun getMsgActNewFail(message: String?) {}
        fun getMessagelistSuccess(messageList: List<MessageBean>?) {}
        fun getMessagelistFail(message: String?) {}
        /**
         * Both outcomes of updateAllMsg pass back a message string, not a bean.
         */
        fun updateAllMsgSuccess(message: String?) {}
        fun updateAllMsgFail(message: String?) {}
        fun getMessageInfoSuccess(messageInfoBean: MessageInfoBean?) {}
        fun getMessageInfoFail(message: String?) {}
        fun getActivityMsglistSuccess(messageList: List<MessageBean>?) {}
        fun getActivityMsglistFail(message: String?) {}
    }
}
