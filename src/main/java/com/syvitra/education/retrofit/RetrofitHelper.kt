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

/**
 * @ClassName RetrofitHelper
 * @Description 用来统一处理Http请求和Https数据
 */
class RetrofitHelper(private val appService: AppService) {

    /**
     * 获取bannner数据
     */
    fun getBanners(): Flowable<BaseResponseBean<List<BannerBean>>> = appService.getBanners()


    //查询主界面用户预充列表
    fun getPrepareExamList(
        token: String,
        appType: String?,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?
    ): Flowable<BaseResponseBean<List<MainTypeCourseBean>>> = appService.getPrepareExamList(
        token,
        appType, provinde, city, district, districtcode
    )


    //通过激活码激活课程
    fun activiteCourse(
        token: String,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?,
        parm: ActivateCodeParam
    ): Flowable<BaseResponseBean<String>> = appService.activiteCourse(
        token,
        provinde, city, district, districtcode, parm
    )


    //手动激活练习
    fun activiteCourse1(
        token: String,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?,
        parm: ActivateCodeParam
    ): Flowable<BaseResponseBean<String>> = appService.activiteCourse1(
        token,
        provinde, city, district, districtcode, parm
    )

    //查询首页的信息
    fun getMemberrecord(token: String): Flowable<BaseResponseBean<LearnCourseBean>> =
        appService.getMemberrecord(token)

    //查询用户的学习记录
    fun getMyCourseRecordList(token: String): Flowable<BaseResponseBean<List<MyLearnCourseBean>>> =
        appService.getMyCourseRecordList(token)

    //查询其他考期记录
    fun searchOtherRecord(
        token: String,
        param: SearchOtherParam
    ): Flowable<BaseResponseBean<OtherRecordBean>> = appService.searchOtherRecordList(token, param)

    //查询其他考期
    fun getPublicClasslist(token: String): Flowable<BaseResponseBean<List<BannerBean>>> =
        appService.getPublicClasslist(token)

    //查询其他考期的课程详情
    fun getOtherRdDetaillist(
        token: String,
        param: OtherDetailParam
    ): Flowable<BaseResponseBean<OtherDetailBean>> = appService.getOtherRdDetaillist(token, param)

    //查询我的管理老师老师
    fun getManagerlist(token: String): Flowable<BaseResponseBean<List<ManageTeacherBean>>> =
        appService.getManagerlist(token)

    //获取管理的老师都有哪些考期
    fun getManagerStudyPlan(token: String): Flowable<BaseResponseBean<List<StudyMethordBean>>> =
        appService.getManagerStudyPlan(token)

    //保存老师管理的预充
    fun saveStudyPlan(
        token: String,
        param: SavePlanStateParam
    ): Flowable<BaseResponseBean<String>> = appService.saveStudyPlan(token, param)

    //获取我的界面用户信息
    fun getMineInfo(token: String): Flowable<BaseResponseBean<MineInfoBean>> =
        appService.getMineInfo(token)

    //返回课程详情的目录
    fun getCatalogInfo(
        token: String,
        parm: CourseInfoParam
    ): Flowable<BaseResponseBean<CourseInfoResultBean>> =
        appService.getCatalogInfo(token, parm)

    //更新视频播放到哪里
    fun addPlayRecord(
        token: String,
        parm: CoursePlayRecordParam
    ): Flowable<BaseResponseBean<String>> = appService.addPlayRecord(token, parm)

    //获取app的关于
    fun getAboutInfo(): Flowable<BaseResponseBean<AboutInfoBean>> = appService.getAboutInfo()

    //获取app的隐私协议
    fun getPrivacy(): Flowable<BaseResponseBean<AboutInfoBean>> = appService.getPrivacy()

    //获取app的用户协议
    fun getUserAggrement(): Flowable<BaseResponseBean<AboutInfoBean>> = appService.getUserAggrement()
    /**
     * Like the about, privacy and user agreement calls above, this one takes no token and returns
     * the same AboutInfoBean wrapper, so all four texts can be shown the same way.
     */
    fun getFaceUserAggrement(): Flowable<BaseResponseBean<AboutInfoBean>> = appService.getFaceUserAggrement()

    //用户添加收藏
    fun addCollect(
        token: String,
        parm: CollectParam
    ): Flowable<BaseResponseBean<String>> = appService.addCollect(token, parm)

    //获取我的收藏
    fun getCollectList(token: String): Flowable<BaseResponseBean<List<CollectCatalogBean>>> =
        appService.getCollectList(token)

    // 删除收藏所有
    fun deleteCollect(
        token: String,
        parm: CollectDeleteParam
    ): Flowable<BaseResponseBean<String>> = appService.deleteCollect(token, parm)

    //删除单个收藏
    fun deleteSingleCollect(
        token: String,
        parm: CollectDelSingleParam
    ): Flowable<BaseResponseBean<String>> = appService.deleteSingleCollect(token, parm)

    //获取消息列表
    fun getMessagelist(token: String): Flowable<BaseResponseBean<List<MessageBean>>> =
        appService.getMessagelist(token)

    //获取活动列表
    fun getActivityMsglist(token: String): Flowable<BaseResponseBean<List<MessageBean>>> =
        appService.getActivityMsglist(token)

    //查询消息的详情
    fun getMessageInfo(
        token: String,
        param: MessageInfoParam
    ): Flowable<BaseResponseBean<MessageInfoBean>> = appService.getMessageInfo(token, param)

    //查询活动的详情
    fun getActMessageInfo(
        token: String,
        param: MessageActInfoParam
    ): Flowable<BaseResponseBean<MessageInfoBean>> = appService.getActMessageInfo(token, param)


    //查询最新的消息
    fun getMsgCountAndNew(token: String): Flowable<BaseResponseBean<MessageNewBean>> =
        appService.getMsgCountAndNew(token)

    //查询最新的活动
    fun getMsgActNew(token: String): Flowable<BaseResponseBean<MessageBean>> =
        appService.getMsgActNew(token)

    //所有消息都读了
    fun updateAllMsg(token: String): Flowable<BaseResponseBean<String>> = appService.updateAllMsg(token)

    //单条消息已读
    fun updateSingleMsg(token: String, parm: UpdateSingleParam): Flowable<BaseResponseBean<String>> =
        appService.updateSingleMsg(token, parm)

    //查询所有的违规记录
    fun getAgainstRuleList(token: String): Flowable<BaseResponseBean<List<RuleRecordBean>>> =
        appService.getAgainstRuleList(token)

    //app平台登录账号
    fun getLoginUserInfo(
        appType: String?,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?,
        parm: LoginPlatformParam
    ): Flowable<BaseResponseBean<UserBean>> = appService.getLoginUserInfo(
        appType,
        provinde,
        city,
        district,
        districtcode,
        parm
    )

    //为平台用户注册手机号码
    fun bindPhoneNum(token: String, parm: PhoneLoginParam): Flowable<BaseResponseBean<String>> =
        appService.bindPhoneNum(token, parm)


    //先前用户用来修改注册手机号码
    fun changePhoneNum(token: String, parm: PhoneLoginParam): Flowable<BaseResponseBean<String>> =
        appService.changePhoneNum(token, parm)


    //用户登出平台
    fun logoutUser(token: String): Flowable<BaseResponseBean<String>> = appService.logoutUser(token)

    //获取平台验证码
    fun getVerifyCode(parm: VerifyCodeParam): Flowable<BaseResponseBean<String>> =
        appService.getVerifyCode(parm)


    //用户手机号登录
    fun getPhoneLogin(
        appType: String?,
        provinde: String?,
        city: String?,
        district: String?,
        districtcode: String?,
        parm: PhoneLoginParam
    ): Flowable<BaseResponseBean<UserBean>> = appService.getPhoneLogin(
        appType, provinde,
        city,
        district,
        districtcode, parm
    )

    //获取token和密钥
    fun getBaiduToken(): Flowable<BaseResponseBean<BaiduTokenBean>> = appService.getBaiduToken()

    //检查更新新版本
    fun checkNewVersion(parm: NewVersionParam): Flowable<BaseResponseBean<NewVersionBean>> =
        appService.checkNewVersion(parm)


    //检查渠道的最新版本号
    fun checkChannelVersion(type: String, curversion: String): Flowable<BaseResponseBean<Int>> =
        appService.checkChannelVersion(type, curversion)

    //工具统计数据
    fun getStatisticsData(token: String): Flowable<BaseResponseBean<StatisticsBean>> =
        appService.getStatisticsData(token)


    //查询用户地址签
    fun getAreaInfo(token: String): Flowable<BaseResponseBean<List<AreaBean>>> =
        appService.getAreaInfo(token)


    //查询激活发了多少人
    fun getActivateUserData(
        token: String,
        param: ActivateInfoParam
    ): Flowable<BaseResponseBean<ActivateListBean>> =
        appService.getActivateUserData(token, param)


    //查询激活发了多少y卷
    fun getActivateYData(
        token: String,
        param: ActivateInfoParam
    ): Flowable<BaseResponseBean<ActivateListBean>> =
        appService.getActivateYData(token, param)


    //注销账号
    fun logoffAccount(token: String): Flowable<BaseResponseBean<String>> =
        appService.logoffAccount(token)

    //助理代理获取卡片个数
    fun getAssistCardInfo(
        token: String,
        param: AssistantTypeParam
    ): Flowable<BaseResponseBean<AssistantInfoBean>> =
        appService.getAssistCardInfo(token, param)

    //查询激活卷卡
    fun searchActivateCard(
        token: String,
        param: AssistantSearchParam
    ): Flowable<BaseResponseBean<List<AssistantActivateBean>>> =
        appService.searchActivateCard(token, param)


    //一次性获取激活卷
    fun getActivateCardList(
        token: String,
        param: ActivateInfoParam
    ): Flowable<BaseResponseBean<AssistantCardListBean>> =
        appService.getActivateCardList(token, param)

    //一次性获取未激活卷
    fun getActivateNoCardList(
        token: String,
        param: ActivateInfoParam
    ): Flowable<BaseResponseBean<AssistantCardListBean>> =
        appService.getActivateNoCardList(token, param)


    //查询关联下级
    fun getLowerAssistantList(token: String): Flowable<BaseResponseBean<AssistantLowerData>> =
        appService.getLowerAssistantList(token)


    //查询用户名是否存在
    fun searchLowerAssistant(
        token: String,
        param: SearchAstLowerParam
    ): Flowable<BaseResponseBean<AssistantLowerBean>> =
        appService.searchLowerAssistant(token, param)


    //创建下级
    fun addLowerAssistant(
        token: String,
        param: AssistantLowerParam
    ): Flowable<BaseResponseBean<String>> =
        appService.addLowerAssistant(token, param)


    //获取未分配的卷卡
    fun getAssigncardlist(
        token: String,
        param: AssignCardTypeParam
    ): Flowable<BaseResponseBean<List<AssistantActivateBean>>> =
        appService.getAssigncardlist(token, param)

    //为下级分配卡片
    fun assignToOther(
        token: String,
        param: AssigncardParam
    ): Flowable<BaseResponseBean<String>> =
        appService.assignToOther(token, param)


    //查询下级未激活的卷卡
    fun getLowerNoActivateList(
        token: String,
        param: LowerAssigncardParam
    ): Flowable<BaseResponseBean<AssistantCardListBean>> =
        appService.getLowerNoActivateList(token, param)


    //查询下级已激活的卷卡
    fun getLowerActivateList(
        token: String,
        param: LowerAssigncardParam
    ): Flowable<BaseResponseBean<AssistantCardListBean>> =
        appService.getLowerActivateList(token, param)

    //回收用户卷卡
    fun recycleCardsList(
        token: String,
        param: RecycleCardsParam
    ): Flowable<BaseResponseBean<String>> =
        appService.recycleCardsList(token, param)


    //查询代理订单列表
    fun getAgentOrderList(
        token: String,
        param: AgentReqBean
    ): Flowable<BaseResponseBean<AgentBillResBean>> =
        appService.getAgentOrderList(token, param)


    //提交订单
    fun addAgentOrder(
        token: String,
        param: AgentBillSubmitBean
    ): Flowable<BaseResponseBean<String>> =
        appService.addAgentOrder(token, param)


    //获取代理关联的信息
    fun getRelateAgentList(
        token: String
    ): Flowable<BaseResponseBean<AssistantLowerData>> =
        appService.getRelateAgentList(token)

    //同意这个代理
    fun agreenAddAgent(
        token: String,
        param: AgentAddReqParam
    ): Flowable<BaseResponseBean<String>> =
        appService.agreenAddAgent(token, param)

    //获取代理的范围信息
    fun getExistAgentList(
        token: String
    ): Flowable<BaseResponseBean<List<RegulateAreaBean>>> =
        appService.getExistAgentList(token)

    //获取地址范围
    fun getAreaList(
        token: String
    ): Flowable<BaseResponseBean<List<Province>>> =
        appService.getAreaList(token)

    //获取推广二维码
    fun getAgentQRcode(
        token: String,
        param: ExtendQRcodeParam
    ): Flowable<BaseResponseBean<ExtendQRcodeBean>> =
        appService.getAgentQRcode(token, param)

    //申请成为平台监管官
    fun applyRegulator(
        token: String,
        param: ApplyRegulatorParam
    ): Flowable<BaseResponseBean<String>> =
        appService.applyRegulator(token, param)

    //获取防伪码
    fun getAntiFakeCode(
        token: String,
        param: AntiFakeCodeParam
    ): Flowable<BaseResponseBean<AntiFakeCodeBean>> =
        appService.getAntiFakeCode(token, param)

    //查询防伪状态
    fun showAntiFakeState(): Flowable<BaseResponseBean<AntiFakeStateBean>> =
        appService.showAntiFakeState()

    //监管员获取列表信息
    fun getRegulateHelperInfo(
        token: String
    ): Flowable<BaseResponseBean<RegulateHelperBean>> =
        appService.getRegulateHelperInfo(token)
}
