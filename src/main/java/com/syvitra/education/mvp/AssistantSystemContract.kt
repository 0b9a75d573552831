/*
 * Declares the presenter requests and view callbacks for assistant card management. Each presenter
 * call takes a token, and all but two also take a parameter object. View methods are named after
 * the calls with Success or Fail suffixes. Each view method has an empty default body, so a view
 * overrides only the results it shows. Some calls, such as getActivateNoCardList and
 * getRelateAgentList, have no view callback here.
 */
package com.syvitra.education.mvp

interface AssistantSystemContract {
    /**
     * T is passed unchanged to BaseContract.BasePresenter.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {

        fun getAssistCardInfo(token: String, param: AssistantTypeParam)
        fun getActivateCardList(token: String, param: ActivateInfoParam)
        fun getLowerAssistantList(token: String)

        /**
         * Both lower-list calls take the same LowerAssigncardParam and differ only by name.
         */
        fun getLowerActivateList(token: String, param: LowerAssigncardParam)
        fun getLowerNoActivateList(token: String, param: LowerAssigncardParam)
        fun addLowerAssistant(token: String, param: AssistantLowerParam)
        fun searchLowerAssistant(token: String, param: SearchAstLowerParam)

        fun recycleCardsList(token: String, param: RecycleCardsParam)

        fun getAssigncardlist(token: String, param: AssignCardTypeParam)
        fun assignToOther(token: String, param: AssigncardParam)

        fun getActivateNoCardList(token: String, param: ActivateInfoParam)    //获取激活卡卡号列表
        fun searchActivateCard(token: String, param: AssistantSearchParam)
        fun getRelateAgentList(token: String)
    }

    interface View : BaseContract.BaseView {

        fun getAssistCardInfoSuccess(
            assistantInfoBean: AssistantInfoBean?
        ) {
        }

        /**
         * Fail callbacks for card info, card list and card search take a non-null message; the
         * others accept null.
         */
        fun getAssistCardInfoFail(msg: String) {}

        fun getActivateCardListSuccess(
            assistantCardListBean: AssistantCardListBean?
        ) {
        }

        fun getActivateCardListFail(msg: String) {}

        fun getLowerAssistantListSuccess(
            data: AssistantLowerData?
        ) {
        }

        fun getLowerAssistantListFail(msg: String?) {}

        fun getLowerActivateListSuccess(
            data: AssistantLowerBean?
        ) {
        }

        fun getLowerActivateListFail(msg: String?) {}

        fun addLowerAssistantSuccess(msg: String?) {}
        fun addLowerAssistantFail(msg: String?) {}

        /**
         * A search success carries both the found record and a message.
         */
        fun searchLowerAssistantSuccess(
            data: AssistantLowerBean?,
            msg: String?
        ) {
        }

        fun searchLowerAssistantFail(msg: String?) {}

        fun recycleCardsListSuccess(msg: String?) {}
        fun recycleCardsListFail(msg: String?) {}

        /**
         * These results arrive as a plain list, not a paged wrapper.
         */
        fun getAssigncardlistSuccess(list: List<AssistantActivateBean>?) {}
        fun getAssigncardlistFail(msg: String?) {}

        fun assignToOtherSuccess(msg: String?) {}
        fun assignToOtherFail(msg: String?) {}
        fun searchActivateCardSuccess(assistantSearchList: List<AssistantActivateBean>?) {}
        fun searchActivateCardFail(msg: String) {}

    }
}
