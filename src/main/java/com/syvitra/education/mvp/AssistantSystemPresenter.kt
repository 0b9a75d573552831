/*
 * Turns each assistant-system action from the view into one network call through the injected
 * RetrofitHelper. Each result stream goes through rxSchedulerHelper and is subscribed with a
 * BaseSubscriber built from the current view. Each subscription is handed to addSubscribe from
 * RxPresenter, the base class that also supplies mView. On success, a callback forwards the
 * response's data or msg to a matching view method. On failure, it forwards only the message
 * string. Several requests share one pair of view callbacks, so the view gets the same method call
 * whichever of them answered.
 */
package com.syvitra.education.mvp

import com.syvitra.education.retrofit.BaseSubscriber
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.RxPresenter
import com.syvitra.education.rx.rxSchedulerHelper
import javax.inject.Inject

/**
 * Apart from what the base class holds, the presenter keeps no state. Tokens and parameter objects
 * go to RetrofitHelper unchanged, and nothing here checks them for empty values before the call.
 */
class AssistantSystemPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<AssistantSystemContract.View>(), AssistantSystemContract.Presenter<AssistantSystemContract.View> {

    /**
     * Hands the AssistantInfoBean from data.data to the view. mView is read with a safe call when
     * the callback fires, so if it is null at that moment the result is dropped without error.
     */
    override fun getAssistCardInfo(token: String, param: AssistantTypeParam) {
        addSubscribe(
            retrofitHelper.getAssistCardInfo(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantInfoBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantInfoBean>) {
                        mView?.getAssistCardInfoSuccess(data.data)
                    }

                    // The numeric code is ignored here and in every other failure handler in this
                    // class. The view only ever receives the message text.
                    override fun onFailure(code: Int, message: String) {
                        mView?.getAssistCardInfoFail(message)
                    }
                })
        )
    }

    /**
     * The result is a list of AssistantActivateBean, passed on as data.data. An empty list still
     * goes to the success callback, so the view has to handle the no-match case itself.
     */
    override fun searchActivateCard(token: String, param: AssistantSearchParam) {
        addSubscribe(
            retrofitHelper.searchActivateCard(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<AssistantActivateBean>>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<List<AssistantActivateBean>>) {
                        mView?.searchActivateCardSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.searchActivateCardFail(message)
                    }
                })
        )
    }

    /**
     * Shares getActivateCardListSuccess and getActivateCardListFail with three other requests. A
     * caller that runs more than one of them must track which request it is waiting for, because
     * the callback does not say.
     */
    override fun getActivateCardList(token: String, param: ActivateInfoParam) {
        addSubscribe(
            retrofitHelper.getActivateCardList(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                        mView?.getActivateCardListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getActivateCardListFail(message)
                    }
                })
        )
    }

    /**
     * Sends the same ActivateInfoParam type to a different endpoint. The AssistantCardListBean
     * reply lands in the same view methods as getActivateCardList.
     */
    override fun getActivateNoCardList(token: String, param: ActivateInfoParam) {
        addSubscribe(
            retrofitHelper.getActivateNoCardList(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                        mView?.getActivateCardListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getActivateCardListFail(message)
                    }
                })
        )
    }

    /**
     * Needs only the token. The AssistantLowerData reply goes to getLowerAssistantListSuccess,
     * which getRelateAgentList also uses.
     */
    override fun getLowerAssistantList(token: String) {
        addSubscribe(
            retrofitHelper.getLowerAssistantList(token)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantLowerData>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantLowerData>) {
                        mView?.getLowerAssistantListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getLowerAssistantListFail(message)
                    }
                })
        )
    }

    /**
     * The view gets two values on success: the AssistantLowerBean in data.data and the server's
     * text in data.msg.
     */
    override fun searchLowerAssistant(token: String, param: SearchAstLowerParam) {
        addSubscribe(
            retrofitHelper.searchLowerAssistant(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantLowerBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantLowerBean>) {
                        mView?.searchLowerAssistantSuccess(data.data, data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.searchLowerAssistantFail(message)
                    }
                })
        )
    }

    /**
     * The response body is typed as a String, but only msg reaches the view. Whatever data.data
     * holds is never read.
     */
    override fun addLowerAssistant(token: String, param: AssistantLowerParam) {
        addSubscribe(
            retrofitHelper.addLowerAssistant(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.addLowerAssistantSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.addLowerAssistantFail(message)
                    }
                })
        )
    }

    /**
     * Returns the same list type as searchActivateCard but reports through its own
     * getAssigncardlist callbacks. This keeps the two results apart in the view.
     */
    override fun getAssigncardlist(token: String, param: AssignCardTypeParam) {
        addSubscribe(
            retrofitHelper.getAssigncardlist(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<AssistantActivateBean>>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<List<AssistantActivateBean>>) {
                        mView?.getAssigncardlistSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getAssigncardlistFail(message)
                    }
                })
        )
    }

    /**
     * As with addLowerAssistant, success reports only the msg text. It carries no data back, so
     * any refresh of card lists has to be requested separately.
     */
    override fun assignToOther(token: String, param: AssigncardParam) {
        addSubscribe(
            retrofitHelper.assignToOther(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.assignToOtherSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.assignToOtherFail(message)
                    }
                })
        )
    }

    /**
     * Takes a LowerAssigncardParam rather than an ActivateInfoParam. It still reports through the
     * shared getActivateCardList callbacks, so the view handles lower-level and own card lists
     * with the same code.
     */
    override fun getLowerNoActivateList(token: String, param: LowerAssigncardParam) {
        addSubscribe(
            retrofitHelper.getLowerNoActivateList(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                        mView?.getActivateCardListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getActivateCardListFail(message)
                    }
                })
        )
    }

    /**
     * Mirrors getLowerNoActivateList with another endpoint. Both produce an AssistantCardListBean
     * routed to the same view methods.
     */
    override fun getLowerActivateList(token: String, param: LowerAssigncardParam) {
        addSubscribe(
            retrofitHelper.getLowerActivateList(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                        mView?.getActivateCardListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getActivateCardListFail(message)
                    }
                })
        )
    }

    /**
     * Success forwards only msg. data.data is not read.
     */
    override fun recycleCardsList(token: String, param: RecycleCardsParam) {
        addSubscribe(
            retrofitHelper.recycleCardsList(token, param)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.recycleCardsListSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.recycleCardsListFail(message)
                    }
                })
        )
    }

    /**
     * Reuses the lower-assistant callbacks. The AssistantLowerData it returns arrives at the view
     * exactly as a getLowerAssistantList result would.
     */
    override fun getRelateAgentList(token: String) {
        addSubscribe(
            retrofitHelper.getRelateAgentList(token)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantLowerData>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantLowerData>) {
                        mView?.getLowerAssistantListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getLowerAssistantListFail(message)
                    }
                })
        )
    }
}
