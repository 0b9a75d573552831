/*
 * Supplies presenters to the app's screens: each inject(...) overload hands the activity to a
 * matching private injectX method, which builds a fresh presenter and stores it through
 * BaseInjectActivity_MembersInjector.injectMPresenter. Every presenter is constructed from the
 * RetrofitHelper that the parent AppComponent returns at injection time, so this component keeps
 * no presenter state of its own. The only thing it caches is the Activity supplied by
 * ActivityModule, behind a provider that runs the module's factory once. Instances come from
 * Builder, and build() succeeds only after both an ActivityModule and an AppComponent have been
 * given.
 */
package com.syvitra.education.di.component;

import android.app.Activity;

import com.syvitra.education.BaseInjectActivity_MembersInjector;
import com.syvitra.education.LoginActivity;
import com.syvitra.education.SplashActivity;
import com.syvitra.education.activity.AboutActivity;
import com.syvitra.education.activity.ActivateUserInfoActivity;
import com.syvitra.education.activity.AgainstRuleActivity;
import com.syvitra.education.activity.AgentBillInfoActivity;
import com.syvitra.education.activity.AntiFakeActivity;
import com.syvitra.education.activity.AssistantActivity;
import com.syvitra.education.activity.BaseMineActivity;
import com.syvitra.education.activity.BindPhoneActivity;
import com.syvitra.education.activity.CoursePlayActivity;
import com.syvitra.education.activity.DistributeExecuteActivity;
import com.syvitra.education.activity.DistributorActivity;
import com.syvitra.education.activity.DistributorCardActivity;
import com.syvitra.education.activity.EditAgentBillActivity;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.education.activity.MessageActivity;
import com.syvitra.education.activity.MessageInfoActivity;
import com.syvitra.education.activity.MessageListActivity;
import com.syvitra.education.activity.MyActiveCourseActivity;
import com.syvitra.education.activity.MyCollectListActivity;
import com.syvitra.education.activity.MyForbiddenActivity;
import com.syvitra.education.activity.OASystemActivity;
import com.syvitra.education.activity.OtherDetailRecordActivity;
import com.syvitra.education.activity.RelatedAgentActivity;
import com.syvitra.education.activity.SearchDistributorActivity;
import com.syvitra.education.activity.SearchStudentRecordActivity;
import com.syvitra.education.activity.SearchStudentResultActivity;
import com.syvitra.education.activity.SettingActivity;
import com.syvitra.education.activity.UserAreaActivity;
import com.syvitra.education.di.module.ActivityModule;
import com.syvitra.education.di.module.ActivityModule_ProvideActivityFactory;
import com.syvitra.education.mvp.AgentBillPresenter;
import com.syvitra.education.mvp.AntiFakePresenter;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.mvp.BaseMinePresenter;
import com.syvitra.education.mvp.CourseInfoPresenter;
import com.syvitra.education.mvp.MainPresenter;
import com.syvitra.education.mvp.OASystemPresenter;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.PrepareExamPresenter;
import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Parent component that owns the RetrofitHelper. Every presenter factory below and
   * getRetrofitHelper() ask it on each call rather than storing the result here.
   */
  private final AppComponent appComponent;

  private final DaggerActivityComponent activityComponent = this;

  /**
   * Memoizing provider for the Activity from ActivityModule. It is assigned in initialize() during
   * construction, so it is non-null for any instance built through Builder.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Private so that instances can only come from Builder, which has already rejected null
   * arguments. initialize() must run here, before getActivity() can be used.
   */
  private DaggerActivityComponent(ActivityModule activityModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;

    initialize(activityModuleParam, appComponentParam);

  }

  /**
   * Entry point for creating the component. Builder states which inputs are mandatory.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each presenter method builds a new instance on every call, so two screens, or two injections
   * of the same screen, never share a presenter object. The helper is passed through
   * checkNotNullFromComponent, which throws a NullPointerException if the parent returns null,
   * rather than handing null to the presenter.
   */
  private PersonalPresenter personalPresenter() {
    return new PersonalPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private MainPresenter mainPresenter() {
    return new MainPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private CourseInfoPresenter courseInfoPresenter() {
    return new CourseInfoPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private PrepareExamPresenter prepareExamPresenter() {
    return new PrepareExamPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  /**
   * OASystemActivity, UserAreaActivity and ActivateUserInfoActivity all use this type, and each
   * injection still gets its own instance.
   */
  private OASystemPresenter oASystemPresenter() {
    return new OASystemPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private AssistantSystemPresenter assistantSystemPresenter() {
    return new AssistantSystemPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private AgentBillPresenter agentBillPresenter() {
    return new AgentBillPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private AntiFakePresenter antiFakePresenter() {
    return new AntiFakePresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private BaseMinePresenter baseMinePresenter() {
    return new BaseMinePresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  /**
   * Only the Activity binding needs a field. The presenter bindings are built directly from the
   * parent on demand, so nothing else is prepared here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityModule activityModuleParam,
      final AppComponent appComponentParam) {
    // DoubleCheck makes the module factory run at most once. The first getActivity() call obtains
    // the Activity from ActivityModule, and later calls return that same object. It locks, so
    // concurrent first calls still see a single instance.
    this.provideActivityProvider = 
        DoubleCheck.provider(
            ActivityModule_ProvideActivityFactory.create(
                activityModuleParam));
  }

  /**
   * Returns the cached Activity, so repeated calls give the same object for the life of this
   * component.
   */
  @Override
  public Activity getActivity() {
    return this.provideActivityProvider.get();
  }

  /**
   * Each public inject overload only forwards to its private injectX counterpart. The overload
   * picked by the argument's static type decides which presenter is built. For example,
   * inject(SplashActivity) yields a PersonalPresenter, while inject(MainActivity) yields a
   * MainPresenter.
   */
  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(CoursePlayActivity activity) {
    injectCoursePlayActivity(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    injectAboutActivity(activity);
  }

  @Override
  public void inject(MyActiveCourseActivity activity) {
    injectMyActiveCourseActivity(activity);
  }

  @Override
  public void inject(MyCollectListActivity activity) {
    injectMyCollectListActivity(activity);
  }

  @Override
  public void inject(MessageListActivity activity) {
    injectMessageListActivity(activity);
  }

  @Override
  public void inject(MessageActivity activity) {
    injectMessageActivity(activity);
  }

  @Override
  public void inject(MessageInfoActivity activity) {
    injectMessageInfoActivity(activity);
  }

  @Override
  public void inject(AgainstRuleActivity activity) {
    injectAgainstRuleActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(MyForbiddenActivity activity) {
    injectMyForbiddenActivity(activity);
  }

  @Override
  public void inject(BindPhoneActivity activity) {
    injectBindPhoneActivity(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    injectSettingActivity(activity);
  }

  @Override
  public void inject(OASystemActivity activity) {
    injectOASystemActivity(activity);
  }

  @Override
  public void inject(UserAreaActivity activity) {
    injectUserAreaActivity(activity);
  }

  @Override
  public void inject(ActivateUserInfoActivity activity) {
    injectActivateUserInfoActivity(activity);
  }

  @Override
  public void inject(AssistantActivity activity) {
    injectAssistantActivity(activity);
  }

  @Override
  public void inject(DistributorActivity activity) {
    injectDistributorActivity(activity);
  }

  @Override
  public void inject(SearchDistributorActivity activity) {
    injectSearchDistributorActivity(activity);
  }

  @Override
  public void inject(DistributeExecuteActivity activity) {
    injectDistributeExecuteActivity(activity);
  }

  @Override
  public void inject(DistributorCardActivity activity) {
    injectDistributorCardActivity(activity);
  }

  @Override
  public void inject(EditAgentBillActivity activity) {
    injectEditAgentBillActivity(activity);
  }

  @Override
  public void inject(AgentBillInfoActivity activity) {
    injectAgentBillInfoActivity(activity);
  }

  @Override
  public void inject(RelatedAgentActivity activity) {
    injectRelatedAgentActivity(activity);
  }

  @Override
  public void inject(AntiFakeActivity activity) {
    injectAntiFakeActivity(activity);
  }

  @Override
  public void inject(SearchStudentRecordActivity activity) {
    injectSearchStudentRecordActivity(activity);
  }

  @Override
  public void inject(SearchStudentResultActivity activity) {
    injectSearchStudentResultActivity(activity);
  }

  @Override
  public void inject(OtherDetailRecordActivity activity) {
    injectOtherDetailRecordActivity(activity);
  }

  @Override
  public void inject(BaseMineActivity activity) {
    injectBaseMineActivity(activity);
  }

  /**
   * Re-exposes the parent's helper with the same null check the presenter factories use, so
   * callers of this component and the presenters receive whatever object the parent returns.
   */
  @Override
  public RetrofitHelper getRetrofitHelper() {
    return Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper());
  }

  /**
   * Sets the activity's presenter field through the BaseInjectActivity member injector, then
   * returns the same activity. The remaining injectX methods follow this pattern and differ only
   * in which presenter factory they call.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mainPresenter());
    return instance;
  }

  private CoursePlayActivity injectCoursePlayActivity(CoursePlayActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, courseInfoPresenter());
    return instance;
  }

  private AboutActivity injectAboutActivity(AboutActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  private MyActiveCourseActivity injectMyActiveCourseActivity(MyActiveCourseActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  private MyCollectListActivity injectMyCollectListActivity(MyCollectListActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, courseInfoPresenter());
    return instance;
  }

  /**
   * MessageListActivity, MessageActivity and MessageInfoActivity receive MainPresenter instances,
   * the same type as MainActivity.
   */
  private MessageListActivity injectMessageListActivity(MessageListActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mainPresenter());
    return instance;
  }

  private MessageActivity injectMessageActivity(MessageActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mainPresenter());
    return instance;
  }

  private MessageInfoActivity injectMessageInfoActivity(MessageInfoActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mainPresenter());
    return instance;
  }

  /**
   * AgainstRuleActivity, LoginActivity, MyForbiddenActivity, BindPhoneActivity and SettingActivity
   * all use PersonalPresenter, as do SplashActivity and AboutActivity.
   */
  private AgainstRuleActivity injectAgainstRuleActivity(AgainstRuleActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  private MyForbiddenActivity injectMyForbiddenActivity(MyForbiddenActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  private OASystemActivity injectOASystemActivity(OASystemActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, oASystemPresenter());
    return instance;
  }

  private UserAreaActivity injectUserAreaActivity(UserAreaActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, oASystemPresenter());
    return instance;
  }

  private ActivateUserInfoActivity injectActivateUserInfoActivity(ActivateUserInfoActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, oASystemPresenter());
    return instance;
  }

  /**
   * AssistantActivity and the four distributor activities below all share the
   * AssistantSystemPresenter type.
   */
  private AssistantActivity injectAssistantActivity(AssistantActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, assistantSystemPresenter());
    return instance;
  }

  private DistributorActivity injectDistributorActivity(DistributorActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, assistantSystemPresenter());
    return instance;
  }

  private SearchDistributorActivity injectSearchDistributorActivity(SearchDistributorActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, assistantSystemPresenter());
    return instance;
  }

  private DistributeExecuteActivity injectDistributeExecuteActivity(DistributeExecuteActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, assistantSystemPresenter());
    return instance;
  }

  private DistributorCardActivity injectDistributorCardActivity(DistributorCardActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, assistantSystemPresenter());
    return instance;
  }

  /**
   * EditAgentBillActivity, AgentBillInfoActivity and RelatedAgentActivity use AgentBillPresenter.
   */
  private EditAgentBillActivity injectEditAgentBillActivity(EditAgentBillActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, agentBillPresenter());
    return instance;
  }

  private AgentBillInfoActivity injectAgentBillInfoActivity(AgentBillInfoActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, agentBillPresenter());
    return instance;
  }

  private RelatedAgentActivity injectRelatedAgentActivity(RelatedAgentActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, agentBillPresenter());
    return instance;
  }

  private AntiFakeActivity injectAntiFakeActivity(AntiFakeActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, antiFakePresenter());
    return instance;
  }

  /**
   * SearchStudentRecordActivity, SearchStudentResultActivity and OtherDetailRecordActivity reuse
   * PrepareExamPresenter, the type also given to MyActiveCourseActivity.
   */
  private SearchStudentRecordActivity injectSearchStudentRecordActivity(SearchStudentRecordActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  private SearchStudentResultActivity injectSearchStudentResultActivity(SearchStudentResultActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  private OtherDetailRecordActivity injectOtherDetailRecordActivity(OtherDetailRecordActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  /**
   * BaseMineActivity is the only screen that receives a BaseMinePresenter.
   */
  private BaseMineActivity injectBaseMineActivity(BaseMineActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, baseMinePresenter());
    return instance;
  }

  /**
   * Holds the two inputs until build(). Each build() call reads the current fields and returns a
   * new component.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null straight away with a NullPointerException, so the error surfaces at the call
     * site rather than at build().
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both inputs are mandatory. checkBuilderRequirement throws an IllegalStateException naming
     * the missing class if either setter was never called. Unlike DaggerAppComponent.Builder, this
     * builder creates no default module.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(activityModule, appComponent);
    }
  }
}
