/*
 * Dagger component that injects the listed activities, built per activity by BaseInjectActivity
 * from the application-level AppComponent and an ActivityModule. Because AppComponent is declared
 * as a dependency, it can use only the bindings AppComponent exposes through its own provision
 * methods, plus those in ActivityModule. ActivityScope-annotated bindings live as long as one
 * component instance.
 */
package com.syvitra.education.di.component

import android.app.Activity

import com.syvitra.education.LoginActivity
import com.syvitra.education.SplashActivity
import com.syvitra.education.activity.AboutActivity
import com.syvitra.education.activity.ActivateUserInfoActivity
import com.syvitra.education.activity.AgainstRuleActivity
import com.syvitra.education.activity.AgentBillInfoActivity
import com.syvitra.education.activity.AntiFakeActivity
import com.syvitra.education.activity.AssistantActivity
import com.syvitra.education.activity.BaseMineActivity
import com.syvitra.education.activity.BindPhoneActivity
import com.syvitra.education.activity.CoursePlayActivity
import com.syvitra.education.activity.DistributeExecuteActivity
import com.syvitra.education.activity.DistributorActivity
import com.syvitra.education.activity.DistributorCardActivity
import com.syvitra.education.activity.EditAgentBillActivity
import com.syvitra.education.activity.MainActivity
import com.syvitra.education.activity.MessageActivity
import com.syvitra.education.activity.MessageInfoActivity
import com.syvitra.education.activity.MessageListActivity
import com.syvitra.education.activity.MyActiveCourseActivity
import com.syvitra.education.activity.MyCollectListActivity
import com.syvitra.education.activity.MyForbiddenActivity
import com.syvitra.education.activity.OASystemActivity
import com.syvitra.education.activity.OtherDetailRecordActivity
import com.syvitra.education.activity.RelatedAgentActivity
import com.syvitra.education.activity.SearchDistributorActivity
import com.syvitra.education.activity.SearchStudentRecordActivity
import com.syvitra.education.activity.SearchStudentResultActivity
import com.syvitra.education.activity.SettingActivity
import com.syvitra.education.activity.UserAreaActivity
import com.syvitra.education.di.module.ActivityModule
import com.syvitra.education.di.scope.ActivityScope
import com.syvitra.education.retrofit.RetrofitHelper

import dagger.Component

/**
 * Activity注入器
 */
@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class])
interface ActivityComponent {

    /**
     * Provision method exposing the bound Activity so that code holding this component can obtain
     * it.
     */
    val activity: Activity

    /**
     * Re-exposes RetrofitHelper, which must therefore be reachable through AppComponent's
     * provision methods or ActivityModule.
     */
    val retrofitHelper: RetrofitHelper

    fun inject(activity: LoginActivity)

    fun inject(activity: SplashActivity)
    fun inject(activity: AboutActivity)
    fun inject(activity: ActivateUserInfoActivity)
    fun inject(activity: AgainstRuleActivity)
    fun inject(activity: AgentBillInfoActivity)
    fun inject(activity: AntiFakeActivity)
    fun inject(activity: AssistantActivity)
    fun inject(activity: BaseMineActivity)
    fun inject(activity: BindPhoneActivity)
    fun inject(activity: CoursePlayActivity)
    fun inject(activity: DistributeExecuteActivity)
    fun inject(activity: DistributorActivity)
    fun inject(activity: DistributorCardActivity)
    fun inject(activity: EditAgentBillActivity)
    fun inject(activity: MainActivity)
    fun inject(activity: MessageActivity)
    fun inject(activity: MessageInfoActivity)
    fun inject(activity: MessageListActivity)
    fun inject(activity: MyActiveCourseActivity)
    fun inject(activity: MyCollectListActivity)
    fun inject(activity: MyForbiddenActivity)
    fun inject(activity: OASystemActivity)
    fun inject(activity: OtherDetailRecordActivity)
    fun inject(activity: RelatedAgentActivity)
    fun inject(activity: SearchDistributorActivity)
    fun inject(activity: SearchStudentRecordActivity)
    fun inject(activity: SearchStudentResultActivity)
    fun inject(activity: SettingActivity)
    fun inject(activity: UserAreaActivity)
}
