/*
 * Declares the Retrofit HTTP API for the app's backend. Each method maps to one endpoint. Its
 * inputs go out as request headers, and a parameter object goes out as the body, serialized by the
 * Retrofit instance's converter. Every call returns a Flowable of BaseResponseBean around the
 * payload type, and BaseSubscriber in this package reads that wrapper's code field to pick success
 * or failure. Most calls carry the session token in the membertoken header. The verify-code,
 * login, version and public information calls send none.
 */
package com.syvitra.education.retrofit

import com.syvitra.education.model.UserBean
import com.syvitra.education.mvp.AboutInfoBean
import com.syvitra.education.mvp.ActivateCodeParam
import com.syvitra.education.mvp.ActivateInfoParam
import com.syvitra.education.mvp.ActivateListBean
import com.syvitra.education.mvp.AgentAddReqParam
import com.syvitra.education.mvp.AgentBillResBean
import com.syvitra.education.mvp.AgentBillSubmitBean
import com.syvitra.education.mvp.AgentReqBean
import com.syvitra.education.mvp.AntiFakeCodeBean
import com.syvitra.education.mvp.AntiFakeCodeParam
import com.syvitra.education.mvp.AntiFakeStateBean
import com.syvitra.education.mvp.ApplyRegulatorParam
import com.syvitra.education.mvp.AreaBean
import com.syvitra.education.mvp.AssignCardTypeParam
import com.syvitra.education.mvp.AssigncardParam
import com.syvitra.education.mvp.AssistantActivateBean
import com.syvitra.education.mvp.AssistantCardListBean
import com.syvitra.education.mvp.AssistantInfoBean
import com.syvitra.education.mvp.AssistantLowerBean
import com.syvitra.education.mvp.AssistantLowerData
import com.syvitra.education.mvp.AssistantLowerParam
import com.syvitra.education.mvp.AssistantSearchParam
import com.syvitra.education.mvp.AssistantTypeParam
import com.syvitra.education.mvp.BaiduTokenBean
import com.syvitra.education.mvp.BannerBean
import com.syvitra.education.mvp.BaseResponseBean
import com.syvitra.education.mvp.CollectCatalogBean
import com.syvitra.education.mvp.CollectDelSingleParam
import com.syvitra.education.mvp.CollectDeleteParam
import com.syvitra.education.mvp.CollectParam
import com.syvitra.education.mvp.CourseInfoParam
import com.syvitra.education.mvp.CourseInfoResultBean
import com.syvitra.education.mvp.CoursePlayRecordParam
import com.syvitra.education.mvp.ExtendQRcodeBean
import com.syvitra.education.mvp.ExtendQRcodeParam
import com.syvitra.education.mvp.LearnCourseBean
import com.syvitra.education.mvp.LoginPlatformParam
import com.syvitra.education.mvp.LowerAssigncardParam
import com.syvitra.education.mvp.MainTypeCourseBean
import com.syvitra.education.mvp.ManageTeacherBean
import com.syvitra.education.mvp.MessageActInfoParam
import com.syvitra.education.mvp.MessageBean
import com.syvitra.education.mvp.MessageInfoBean
import com.syvitra.education.mvp.MessageInfoParam
import com.syvitra.education.mvp.MessageNewBean
import com.syvitra.education.mvp.MineInfoBean
import com.syvitra.education.mvp.MyLearnCourseBean
import com.syvitra.education.mvp.NewVersionBean
import com.syvitra.education.mvp.NewVersionParam
import com.syvitra.education.mvp.OtherDetailBean
import com.syvitra.education.mvp.OtherDetailParam
import com.syvitra.education.mvp.OtherRecordBean
import com.syvitra.education.mvp.PhoneLoginParam
import com.syvitra.education.mvp.Province
import com.syvitra.education.mvp.RecycleCardsParam
import com.syvitra.education.mvp.RegulateAreaBean
import com.syvitra.education.mvp.RegulateHelperBean
import com.syvitra.education.mvp.RuleRecordBean
import com.syvitra.education.mvp.SavePlanStateParam
import com.syvitra.education.mvp.SearchAstLowerParam
import com.syvitra.education.mvp.SearchOtherParam
import com.syvitra.education.mvp.StatisticsBean
import com.syvitra.education.mvp.StudyMethordBean
import com.syvitra.education.mvp.UpdateSingleParam
import com.syvitra.education.mvp.VerifyCodeParam

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AppService {

    /**
     * Sends only a VerifyCodeParam body with no token header, and the payload is typed as a plain
     * String.
     */
    @POST("./code/")
    fun getVerifyCode(@Body parm: VerifyCodeParam?): Flowable<BaseResponseBean<String>>

    /**
     * Location travels as four separate headers (PROVINCE, city, district, districtcode) next to
     * APPTYPE. getPhoneLogin below takes the same headers in the same order and differs only in
     * path and body type; both return a UserBean.
     */
    @POST("./login/")
    fun getLoginUserInfo(
        @Header("APPTYPE") appType: String?,
        @Header("PROVINCE") provinde: String?,
        @Header("city") city: String?,
        @Header("district") district: String?,
        @Header("districtcode") districtcode: String?,
        @Body parm: LoginPlatformParam?): Flowable<BaseResponseBean<UserBean>>

    /**
     * Its PhoneLoginParam body type is also used by bindPhoneNum and changePhoneNum, which send it
     * with a token instead of the location headers.
     */
    @POST("./mobilelogin/")
    fun getPhoneLogin(
        @Header("APPTYPE") appType: String?,
        @Header("PROVINCE") provinde: String?,
        @Header("city") city: String?,
        @Header("district") district: String?,
        @Header("districtcode") districtcode: String?,
        @Body parm: PhoneLoginParam?): Flowable<BaseResponseBean<UserBean>>

    @POST("./logout/")
    fun logoutUser(@Header("membertoken") token: String?): Flowable<BaseResponseBean<String>>

    @POST("./logoff/")
    fun logoffAccount(@Header("membertoken") token: String?): Flowable<BaseResponseBean<String>>

    /**
     * Takes the token plus the same APPTYPE and location headers as the login calls but no body,
     * and returns a list of MainTypeCourseBean.
     */
    @POST("./courselist/")
    fun getPrepareExamList(
        @Header("membertoken") token: String?,
        @Header("APPTYPE") appType: String?,
        @Header("PROVINCE") provinde: String?,
        @Header("city") city: String?,
        @Header("district") district: String?,
        @Header("districtcode") districtcode: String?
    ): Flowable<BaseResponseBean<List<MainTypeCourseBean>>>

    /**
     * Needs a CourseInfoParam body, and its reply is a single CourseInfoResultBean rather than a
     * list.
     */
    @POST("./courseresourcelist/")
    fun getCatalogInfo(
        @Header("membertoken") token: String?,
        @Body parm: CourseInfoParam?
    ): Flowable<BaseResponseBean<CourseInfoResultBean>>

    @POST("./memberinfo/")
    fun getMineInfo(@Header("membertoken") token: String?): Flowable<BaseResponseBean<MineInfoBean>>

    /**
     * activiteCourse and activiteCourse1 have identical signatures: the token, the location
     * headers without APPTYPE, and an ActivateCodeParam body. They differ only in path, so the
     * caller picks the endpoint by which method it calls.
     */
    @POST("./activecourse/")
    fun activiteCourse(
        @Header("membertoken") token: String?,
        @Header("PROVINCE") provinde: String?,
        @Header("city") city: String?,
        @Header("district") district: String?,
        @Header("districtcode") districtcode: String?,
        @Body parm: ActivateCodeParam?
    ): Flowable<BaseResponseBean<String>>

    @POST("./activecourse1/")
    fun activiteCourse1(
        @Header("membertoken") token: String?,
        @Header("PROVINCE") provinde: String?,
        @Header("city") city: String?,
        @Header("district") district: String?,
        @Header("districtcode") districtcode: String?,
        @Body parm: ActivateCodeParam?
    ): Flowable<BaseResponseBean<String>>

    @POST("./memberrecord/")
    fun getMemberrecord(@Header("membertoken") token: String?): Flowable<BaseResponseBean<LearnCourseBean>>

    /**
     * Posts a CoursePlayRecordParam and gets back only a String payload, not the updated record;
     * getMemberrecord and getMyCourseRecordList must be called again to read records.
     */
    @POST("./addrecord/")
    fun addPlayRecord(
        @Header("membertoken") token: String?,
        @Body parm: CoursePlayRecordParam?
    ): Flowable<BaseResponseBean<String>>

    @POST("./membercourse/")
    fun getMyCourseRecordList(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<MyLearnCourseBean>>>

    /**
     * The collection calls: getCollectList reads; deleteCollect (favordelall with
     * CollectDeleteParam), deleteSingleCollect (favordel with CollectDelSingleParam) and
     * addCollect (addfavor with CollectParam) return only a String. A caller that needs the
     * current list afterwards has to request it again.
     */
    @POST("./favorlist/")
    fun getCollectList(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<CollectCatalogBean>>>

    @POST("./favordelall/")
    fun deleteCollect(
        @Header("membertoken") token: String?,
        @Body parm: CollectDeleteParam?
    ): Flowable<BaseResponseBean<String>>

    @POST("./favordel/")
    fun deleteSingleCollect(
        @Header("membertoken") token: String?,
        @Body parm: CollectDelSingleParam?
    ): Flowable<BaseResponseBean<String>>

    @POST("./addfavor/")
    fun addCollect(
        @Header("membertoken") token: String?,
        @Body parm: CollectParam?
    ): Flowable<BaseResponseBean<String>>

    /**
     * getLowerActivateList and getLowerNoActivateList share LowerAssigncardParam and
     * AssistantCardListBean and differ only in path. getActivateCardList and getActivateNoCardList
     * further down have the same shape but take ActivateInfoParam.
     */
    @POST("./dactivetedlist/")
    fun getLowerActivateList(
        @Header("membertoken") token: String?,
        @Body param: LowerAssigncardParam?
    ):Flowable<BaseResponseBean<AssistantCardListBean>>

    @POST("./dunactivetedlist/")
    fun getLowerNoActivateList(
        @Header("membertoken") token: String?,
        @Body param: LowerAssigncardParam?
    ):Flowable<BaseResponseBean<AssistantCardListBean>>

    /**
     * searchOtherRecordList returns an OtherRecordBean; getOtherRdDetaillist takes an
     * OtherDetailParam and returns an OtherDetailBean.
     */
    @POST("./searchrecord/")
    fun searchOtherRecordList(
        @Header("membertoken") token: String?,
        @Body param: SearchOtherParam?
    ):Flowable<BaseResponseBean<OtherRecordBean>>

    @POST("./recordlist/")
    fun getOtherRdDetaillist(
        @Header("membertoken") token: String?,
        @Body param: OtherDetailParam?
    ):Flowable<BaseResponseBean<OtherDetailBean>>

    /**
     * getLowerAssistantList and getRelateAgentList both return AssistantLowerData from a
     * token-only POST, while searchLowerAssistant returns a single AssistantLowerBean.
     */
    @POST("./distributorlist/")
    fun getLowerAssistantList(@Header("membertoken") token: String?): Flowable<BaseResponseBean<AssistantLowerData>>

    @POST("./adddistribution/")
    fun addLowerAssistant(
        @Header("membertoken") token: String?,
        @Body param: AssistantLowerParam?
    ):Flowable<BaseResponseBean<String>>

    /**
     * Sends no token. checkChannelVersion differs: it passes its inputs as headers rather than a
     * body and gets back a bare Int.
     */
    @POST("./ver/")
    fun checkNewVersion(@Body parm: NewVersionParam?): Flowable<BaseResponseBean<NewVersionBean>>

    /**
     * There are two parallel message families with the same result types. noticelist/noticedetail
     * (MessageActInfoParam) here and messagelist/messagedetail (MessageInfoParam) below return
     * List<MessageBean> and MessageInfoBean.
     */
    @POST("./noticelist/")
    fun getActivityMsglist(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<MessageBean>>>

    @POST("./noticedetail/")
    fun getActMessageInfo(
        @Header("membertoken") token: String?,
        @Body parm: MessageActInfoParam?
    ):Flowable<BaseResponseBean<MessageInfoBean>>

    /**
     * updateAllMsg needs only the token, while updateSingleMsg also needs an UpdateSingleParam;
     * both return just a String.
     */
    @POST("./readall/")
    fun updateAllMsg(@Header("membertoken") token: String?): Flowable<BaseResponseBean<String>>

    @POST("./addim/")
    fun updateSingleMsg(
        @Header("membertoken") token: String?,
        @Body parm: UpdateSingleParam?
    ):Flowable<BaseResponseBean<String>>

    @POST("./managerlist/")
    fun getManagerlist(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<ManageTeacherBean>>>

    /**
     * Returns a list of StudyMethordBean. saveStudyPlan posts a SavePlanStateParam to the addwx
     * path and returns only a String.
     */
    @POST("./plan/")
    fun getManagerStudyPlan(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<StudyMethordBean>>>

    @POST("./addwx/")
    fun saveStudyPlan(@Header("membertoken") token: String?, @Body parm: SavePlanStateParam?): Flowable<BaseResponseBean<String>>

    /**
     * getActivateUserData and getActivateYData take a non-nullable ActivateInfoParam, so Kotlin
     * callers must always supply a body. They share types and differ only in path.
     */
    @POST("./todayuser/")
    fun getActivateUserData(@Header("membertoken") token: String?, @Body param: ActivateInfoParam): Flowable<BaseResponseBean<ActivateListBean>>

    @POST("./yesuser/")
    fun getActivateYData(@Header("membertoken") token: String?, @Body param: ActivateInfoParam): Flowable<BaseResponseBean<ActivateListBean>>

    @POST("./relevanceproxy/")
    fun getRelateAgentList(@Header("membertoken") token: String?): Flowable<BaseResponseBean<AssistantLowerData>>

    @POST("./searchstuno/")
    fun searchLowerAssistant(@Header("membertoken") token: String?, @Body param: SearchAstLowerParam?): Flowable<BaseResponseBean<AssistantLowerBean>>

    /**
     * The four information endpoints (agreement, facerecognition, conceal, about) take no token or
     * parameters and all return AboutInfoBean. getFaceUserAggrement is the only one sent as POST,
     * with an empty body.
     */
    @GET("agreement")
    fun getUserAggrement(): Flowable<BaseResponseBean<AboutInfoBean>>

    @POST("./facerecognition/")
    fun getFaceUserAggrement(): Flowable<BaseResponseBean<AboutInfoBean>>

    @GET("conceal")
    fun getPrivacy(): Flowable<BaseResponseBean<AboutInfoBean>>

    @GET("about")
    fun getAboutInfo(): Flowable<BaseResponseBean<AboutInfoBean>>

    /**
     * Token-only POST returning a list of RuleRecordBean.
     */
    @POST("./violation/")
    fun getAgainstRuleList(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<RuleRecordBean>>>

    /**
     * getAntiFakeCode needs the token and an AntiFakeCodeParam. showAntiFakeState below is a
     * public GET returning AntiFakeStateBean.
     */
    @POST("./searchcaptcha/")
    fun getAntiFakeCode(
        @Header("membertoken") token: String?,
        @Body param: AntiFakeCodeParam?
    ):Flowable<BaseResponseBean<AntiFakeCodeBean>>

    @GET("ishidden")
    fun showAntiFakeState(): Flowable<BaseResponseBean<AntiFakeStateBean>>

    /**
     * Returns the same List<BannerBean> type as the public getBanners GET, but this one requires
     * the token.
     */
    @POST("./classlist/")
    fun getPublicClasslist(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<BannerBean>>>

    @GET("ad")
    fun getBanners(): Flowable<BaseResponseBean<List<BannerBean>>>

    /**
     * A GET carrying the token header. A GET has no body, so the token is the only input.
     */
    @GET("areacount")
    fun getAreaInfo(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<AreaBean>>>

    @POST("./mobilebind/")
    fun bindPhoneNum(
        @Header("membertoken") token: String?,
        @Body parm: PhoneLoginParam?
    ):Flowable<BaseResponseBean<String>>

    @POST("./resetmobile/")
    fun changePhoneNum(
        @Header("membertoken") token: String?,
        @Body parm: PhoneLoginParam?
    ):Flowable<BaseResponseBean<String>>

    /**
     * Returns the full list of Province records, with no filter beyond the token.
     */
    @POST("./arealist/")
    fun getAreaList(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<Province>>>

    /**
     * Returns List<AssistantActivateBean>, the same type getAssigncardlist returns.
     */
    @POST("./searchcards/")
    fun searchActivateCard(
        @Header("membertoken") token: String?,
        @Body param: AssistantSearchParam?
    ):Flowable<BaseResponseBean<List<AssistantActivateBean>>>

    @POST("./activecardlist/")
    fun getActivateCardList(
        @Header("membertoken") token: String?,
        @Body param: ActivateInfoParam?
    ):Flowable<BaseResponseBean<AssistantCardListBean>>

    @POST("./unactivecardlist/")
    fun getActivateNoCardList(
        @Header("membertoken") token: String?,
        @Body param: ActivateInfoParam?
    ):Flowable<BaseResponseBean<AssistantCardListBean>>

    /**
     * A public GET with no parameters. The BaiduTokenBean is fetched from this backend's
     * baiduaccesstoken path, not from Baidu directly.
     */
    @GET("baiduaccesstoken")
    fun getBaiduToken(): Flowable<BaseResponseBean<BaiduTokenBean>>

    /**
     * The AssistantTypeParam body shapes the single AssistantInfoBean that comes back.
     */
    @POST("./cardindex/")
    fun getAssistCardInfo(
        @Header("membertoken") token: String?,
        @Body param: AssistantTypeParam?
    ):Flowable<BaseResponseBean<AssistantInfoBean>>

    /**
     * addAgentOrder submits an AgentBillSubmitBean and gets a String. getAgentOrderList sends an
     * AgentReqBean and receives an AgentBillResBean.
     */
    @POST("./addorder/")
    fun addAgentOrder(
        @Header("membertoken") token: String?,
        @Body param: AgentBillSubmitBean?
    ):Flowable<BaseResponseBean<String>>

    @POST("./isdistributorlist/")
    fun getAgentOrderList(
        @Header("membertoken") token: String?,
        @Body param: AgentReqBean?
    ):Flowable<BaseResponseBean<AgentBillResBean>>

    /**
     * Posts a RecycleCardsParam to the deldcards path and returns only a String.
     */
    @POST("./deldcards/")
    fun recycleCardsList(
        @Header("membertoken") token: String?,
        @Body param: RecycleCardsParam?
    ):Flowable<BaseResponseBean<String>>

    /**
     * A token-only POST to proxyindex that returns one RegulateHelperBean.
     */
    @POST("./proxyindex/")
    fun getRegulateHelperInfo(@Header("membertoken") token: String?): Flowable<BaseResponseBean<RegulateHelperBean>>
    /**
     * Posts an ApplyRegulatorParam to addproxy and returns only a String.
     */
    @POST("./addproxy/")
    fun applyRegulator(
        @Header("membertoken") token: String?,
        @Body param: ApplyRegulatorParam?
    ):Flowable<BaseResponseBean<String>>

    /**
     * AgentAddReqParam is non-nullable here, so a body must always be passed.
     */
    @POST("./applydistributor/")
    fun agreenAddAgent(
        @Header("membertoken") token: String?,
        @Body param: AgentAddReqParam
    ):Flowable<BaseResponseBean<String>>

    /**
     * Returns a list of RegulateAreaBean; takes only the token.
     */
    @POST("./areaproxylist/")
    fun getExistAgentList(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<RegulateAreaBean>>>

    /**
     * Sends an ExtendQRcodeParam and receives an ExtendQRcodeBean.
     */
    @POST("./proxyqrcode/")
    fun getAgentQRcode(
        @Header("membertoken") token: String?,
        @Body param: ExtendQRcodeParam?
    ):Flowable<BaseResponseBean<ExtendQRcodeBean>>

    /**
     * Returns one MessageNewBean, while getMsgActNew returns a single MessageBean rather than a
     * list.
     */
    @POST("./messagecount/")
    fun getMsgCountAndNew(@Header("membertoken") token: String?): Flowable<BaseResponseBean<MessageNewBean>>

    @POST("./newnotice/")
    fun getMsgActNew(@Header("membertoken") token: String?): Flowable<BaseResponseBean<MessageBean>>

    @POST("./messagelist/")
    fun getMessagelist(@Header("membertoken") token: String?): Flowable<BaseResponseBean<List<MessageBean>>>

    @POST("./messagedetail/")
    fun getMessageInfo(
        @Header("membertoken") token: String?,
        @Body parm: MessageInfoParam?
    ):Flowable<BaseResponseBean<MessageInfoBean>>

    /**
     * The only call that uses the lowercase type and curversion headers. It sends no token and no
     * body, and its payload is a bare Int rather than a bean.
     */
    @POST("./wwjk/")
    fun checkChannelVersion(
        @Header("type") type: String?,
        @Header("curversion") curversion: String?
    ): Flowable<BaseResponseBean<Int>>

    /**
     * A GET with the token header as its only input, returning a StatisticsBean.
     */
    @GET("oasys")
    fun getStatisticsData(@Header("membertoken") token: String?): Flowable<BaseResponseBean<StatisticsBean>>

    /**
     * assignToOther posts an AssigncardParam and gets a String. getAssigncardlist requires a
     * non-null AssignCardTypeParam and returns List<AssistantActivateBean>.
     */
    @POST("./proxyassigncard/")
    fun assignToOther(
        @Header("membertoken") token: String?,
        @Body param: AssigncardParam?
    ):Flowable<BaseResponseBean<String>>

    @POST("./proxyassigncardlist/")
    fun getAssigncardlist(
        @Header("membertoken") token: String?,
        @Body param: AssignCardTypeParam
    ):Flowable<BaseResponseBean<List<AssistantActivateBean>>>

}
