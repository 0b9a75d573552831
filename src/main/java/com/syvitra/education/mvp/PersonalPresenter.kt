/*
 * Runs the account, document, login and version requests of a personal-profile screen and passes
 * each outcome to the attached view. Every method follows the same path: it gets an observable
 * from retrofitHelper, composes it with the rxSchedulerHelper transformer, subscribes an anonymous
 * BaseSubscriber built with mView, and hands that subscriber to addSubscribe. The only state the
 * methods share is mView from RxPresenter. Every callback reaches it through a safe call, so a
 * result that arrives while mView is null is dropped without effect. The methods do not depend on
 * each other and can be called in any order, including several at once.
 */
package com.syvitra.education.mvp

import com.syvitra.education.model.UserBean
import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper
import javax.inject.Inject

/**
 * Built by constructor injection. retrofitHelper is the only data source, and no method touches
 * another field. The class extends RxPresenter typed on the contract's view and also implements
 * the contract's presenter for that same view.
 */
class PersonalPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<PersonalContract.View>(),
    PersonalContract.Presenter<PersonalContract.View> {
    /**
     * The token goes to retrofitHelper unchanged. On success the view receives only the unwrapped
     * payload data.data. On failure it receives only the message, and the numeric code is dropped.
     */
    override fun getMineInfo(token: String) {
        retrofitHelper.getMineInfo(token).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<MineInfoBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<MineInfoBean>) {
                    mView?.getMineInfoSuccess(data.data)
                }
                
                override fun onFailure(code: Int, message: String) {
                    mView?.getMineInfoFail(message)
                }
            }).apply {
                // subscribeWith returns the subscriber it was given, so inside apply this is that
                // subscriber, and it is what gets passed to addSubscribe.
                addSubscribe(this)
            }
    }

    /**
     * Unlike getMineInfo, a failure here goes to the generic showErrorMsg with both the code and
     * the message.
     */
    override fun getAboutInfo() {
        retrofitHelper.getAboutInfo().compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.showErrorMsg(code,message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Reuses AboutInfoBean and the same success callback as getAboutInfo. If both are in flight,
     * the view gets two getAboutInfoSuccess calls in whichever order they finish, and the callback
     * alone cannot tell them apart.
     */
    override fun getPrivacy() {
        retrofitHelper.getPrivacy().compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.showErrorMsg(code,message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Success takes the shared getAboutInfoSuccess path. Failure calls getAboutInfoFail with no
     * arguments, so both the code and the message are lost, unlike getAboutInfo and getPrivacy,
     * which report through showErrorMsg.
     */
    override fun getFaceUserAggrement() {
        retrofitHelper.getFaceUserAggrement().compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getAboutInfoFail()
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Handled exactly like getFaceUserAggrement: the shared success callback and an argument-less
     * failure callback.
     */
    override fun getUserAggrement() {
        retrofitHelper.getUserAggrement().compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getAboutInfoFail()
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * The list inside data.data is forwarded as received, so an empty list still counts as a
     * success.
     */
    override fun getAgainstRuleList(token: String) {
        retrofitHelper.getAgainstRuleList(token).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<RuleRecordBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<RuleRecordBean>>) {
                    mView?.getAgainstRuleListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getAgainstRuleListFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * The five location strings are nullable and are forwarded to retrofitHelper unchanged
     * together with parm. No check is made here, so any null passes straight through to the
     * request.
     */
    override fun getLoginUserInfo(appType: String?, provinde: String?, city: String?, district: String?, districtcode: String?, parm: LoginPlatformParam) {
        retrofitHelper.getLoginUserInfo(appType, provinde, city,district, districtcode,parm).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<UserBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<UserBean>) {
                    mView?.getLoginUserInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getLoginUserInfoFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * The String payload of the response is ignored. The view learns only that the request
     * succeeded, or receives the failure message.
     */
    override fun getVerifyCode(parm: VerifyCodeParam) {
        retrofitHelper.getVerifyCode(parm).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.getVerifyCodeSuccess()
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getVerifyCodeFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Takes the same location arguments as getLoginUserInfo but a PhoneLoginParam, and it reports
     * through its own pair of phone-login callbacks.
     */
    override fun getPhoneLogin(appType: String?, provinde: String?, city: String?, district: String?, districtcode: String?, parm: PhoneLoginParam) {
        retrofitHelper.getPhoneLogin(appType, provinde, city, district, districtcode,parm).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<UserBean>>(mView) {
                override fun onSuccess(data: BaseResponseBean<UserBean>) {
                    mView?.getPhoneLoginSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getPhoneLoginFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Success passes data.msg rather than data.data, so the view receives the response's message
     * text and not its payload.
     */
    override fun bindPhoneNum(token: String, parm: PhoneLoginParam) {
        retrofitHelper.bindPhoneNum(token, parm).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.bindPhoneNumSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.bindPhoneNumFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Uses the same two callbacks as bindPhoneNum, including data.msg on success, so the view
     * reacts to changing a number exactly as it does to binding one.
     */
    override fun changePhoneNum(token: String, parm: PhoneLoginParam) {
        retrofitHelper.changePhoneNum(token, parm).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.bindPhoneNumSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.bindPhoneNumFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Unlike bindPhoneNum, success forwards the payload data.data rather than msg.
     */
    override fun logoutUser(token: String) {
        retrofitHelper.logoutUser(token).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.logoutUserSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.logoutUserFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * On failure getBaiduTokenFail is called with nothing, so the view cannot show why the token
     * request failed.
     */
    override fun getBaiduToken() {
        retrofitHelper.getBaiduToken().compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<BaiduTokenBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<BaiduTokenBean>) {
                    mView?.getBaiduTokenSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getBaiduTokenFail()
                }
            }).apply { 
                addSubscribe(this)
            }
    }

    /**
     * On success the NewVersionBean payload goes to the view, and failure is reported without any
     * detail. For example, a failure code of 500 and its message both stop here.
     */
    override fun checkNewVersion(parm: NewVersionParam) {
        retrofitHelper.checkNewVersion(parm).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<NewVersionBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<NewVersionBean>) {
                    mView?.checkNewVersionSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.checkNewVersionFail()
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * The response type is BaseResponseBean<Int>, but that Int is never read. The view is told
     * only whether the call succeeded or failed.
     */
    override fun checkChannelVersion(type: String, curversion: String) {
        retrofitHelper.checkChannelVersion(type,curversion).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<Int>>(mView){
                override fun onSuccess(data: BaseResponseBean<Int>) {
                    mView?.checkChannelVersionSuccess()
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.checkChannelVersionFail()
                }
            }).apply {
                addSubscribe(this)
            }
    }

    /**
     * Separate from logoutUser: it uses its own callbacks, success carries no payload, and failure
     * forwards the message.
     */
    override fun logoffAccount(token: String) {
        retrofitHelper.logoffAccount(token).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.logoffAccountSuccess()
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.logoffAccountFail(message)
                }
            }).apply {
                addSubscribe(this)
            }
    }

}
