/*
 * Pairs presenter actions with view callbacks: a Presenter method starts an action and the View
 * hears the outcome through matching Success and Fail methods, as getVerifyCode does with
 * getVerifyCodeSuccess and getVerifyCodeFail. Calls made after login take a token string first.
 * Every View method has an empty default body, so a screen overrides only the callbacks it
 * handles.
 */
package com.syvitra.education.mvp

import com.syvitra.education.model.UserBean

interface PersonalContract {
    /**
     * T is passed straight to BaseContract.BasePresenter, so a presenter keeps its base contract's
     * type argument.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        //登录与注册
        fun getUserAggrement()//用户协议
        fun getPrivacy()//隐私协议

        fun getVerifyCode(parm: VerifyCodeParam)//获取验证码
        /**
         * The location strings are nullable, so callers may pass null when no location is
         * available.
         */
        fun getPhoneLogin(
            appType: String?,
            provinde: String?,
            city: String?,
            district: String?,
            districtcode: String?,
            parm: PhoneLoginParam
        )//手机号登录
        fun getLoginUserInfo(
            appType: String?,
            provinde: String?,
            city: String?,
            district: String?,
            districtcode: String?,
            parm: LoginPlatformParam
        )//三方登录
        fun getFaceUserAggrement()//FACE用户协议
        fun getBaiduToken()//获取百度token
        fun checkNewVersion(parm: NewVersionParam)//检查新版本
        /**
         * Unlike checkNewVersion, this takes the type and current version as plain strings instead
         * of a parameter object.
         */
        fun checkChannelVersion(type: String, curversion: String)

        //登录之后
        fun getMineInfo(token: String)//获取用户信息
        fun getAboutInfo()//关于我们
        fun logoutUser(token: String)//用户登出
        fun logoffAccount(token: String)//注销账号
        fun bindPhoneNum(token: String, parm: PhoneLoginParam)//绑定手机号
        fun changePhoneNum(token: String, parm: PhoneLoginParam)//换绑手机号

        fun getAgainstRuleList(token: String)//获取学员违规记录
    }

    /**
     * Because of the empty defaults, a missing override drops that result silently instead of
     * failing to compile.
     */
    interface View : BaseContract.BaseView {
        //登录与注册
        fun getVerifyCodeSuccess() {}//获取验证码成功
        fun getVerifyCodeFail(msg: String?) {}//获取验证码失败
        fun getPhoneLoginSuccess(userBean: UserBean?) {}//手机号登录成功
        fun getPhoneLoginFail(msg: String?) {}//手机号登录失败
        fun getLoginUserInfoSuccess(userBean: UserBean?) {}//三方登录成功
        fun getLoginUserInfoFail(msg: String?) {}//三方登录失败
        fun getBaiduTokenSuccess(baiduTokenBean: BaiduTokenBean?) {}//获取百度token成功
        fun getBaiduTokenFail() {}//获取百度token失败
        fun checkNewVersionSuccess(data: NewVersionBean?) {}//检查新版本成功
        fun checkNewVersionFail() {}//检查新版本失败
        fun checkChannelVersionSuccess() {}
        fun checkChannelVersionFail() {}


        //登录之后
        fun getMineInfoSuccess(mineInfoBean: MineInfoBean) {}//获取用户信息
        /**
         * Takes a non-null message, while most other Fail callbacks that carry a message accept
         * null.
         */
        fun getMineInfoFail(msg: String) {}//获取用户信息
        fun logoutUserSuccess(msg: String?) {}//用户登出成功
        fun logoutUserFail(msg: String?) {}//用户登出失败
        fun logoffAccountSuccess() {}//账号注销成功
        fun logoffAccountFail(msg: String?) {}//账号注销失败
        fun bindPhoneNumSuccess(msg: String?) {}//绑定手机号成功
        fun bindPhoneNumFail(msg: String?) {}//绑定手机号失败
        fun getAboutInfoSuccess(aboutInfoBean: AboutInfoBean) {}//获取关于我们
        fun getAboutInfoFail() {}//获取关于我们

        /**
         * The list is non-null, so an empty record set must arrive as an empty list.
         */
        fun getAgainstRuleListSuccess(list: List<RuleRecordBean>) {}
        fun getAgainstRuleListFail(msg: String?) {}
    }
}
