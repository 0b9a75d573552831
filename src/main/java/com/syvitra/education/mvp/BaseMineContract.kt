/*
 * Declares presenter operations that each take a token, plus the view callbacks that receive their
 * results or a failure message. Every view callback has an empty default, so a screen overrides
 * only the ones it uses.
 */
package com.syvitra.education.mvp

interface BaseMineContract {
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRegulateHelperInfo(token:String)
        fun getExistAgentList(token: String)
        fun getAreaList(token: String)
        fun applyRegulator(token: String, param: ApplyRegulatorParam)
        fun getAgentQRcode(token: String, param: ExtendQRcodeParam)
    }

    interface View : BaseContract.BaseView {
        fun getRegulateHelperInfoSuccess(data:RegulateHelperBean?){}
        fun getExistAgentListSuccess(data: List<RegulateAreaBean>?) {}
        fun getAreaListSuccess(data: List<Province>?) {}
        fun requestSuccess(msg: String?) {}
        fun requestFail(msg: String?) {}
        fun getAgentQRcodeSuccess(data: ExtendQRcodeBean?) {}
    }
}
