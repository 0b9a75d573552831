/*
 * Supplies presenters to the app's fragments the same way DaggerActivityComponent does for
 * activities. Each inject(...) overload forwards to a private injectX method that builds a fresh
 * presenter from the parent AppComponent's RetrofitHelper and stores it through
 * BaseInjectFragment_MembersInjector.injectMPresenter. Three presenter types cover the seven
 * fragments: PrepareExamPresenter for four, PersonalPresenter for MineFragment and
 * AssistantSystemPresenter for the two assistant fragments. Only the Activity from FragmentModule
 * is cached. Builder requires both a FragmentModule and an AppComponent.
 */
package com.syvitra.education.di.component;

import android.app.Activity;

import com.syvitra.education.BaseInjectFragment_MembersInjector;
import com.syvitra.education.di.module.FragmentModule;
import com.syvitra.education.di.module.FragmentModule_ProvideActivityFactory;
import com.syvitra.education.fragment.AssistantActivateNoFragment;
import com.syvitra.education.fragment.AssistantActivatedFragment;
import com.syvitra.education.fragment.ManageStudyFragment;
import com.syvitra.education.fragment.MineFragment;
import com.syvitra.education.fragment.PrepareExamFragment;
import com.syvitra.education.fragment.RecodePractiseFragment;
import com.syvitra.education.fragment.TrialClassFragment;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.PrepareExamPresenter;
import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Parent that owns the RetrofitHelper. The presenter factories and getRetrofitHelper() query it
   * on every call.
   */
  private final AppComponent appComponent;

  private final DaggerFragmentComponent fragmentComponent = this;

  private Provider<Activity> provideActivityProvider;

  private DaggerFragmentComponent(FragmentModule fragmentModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;

    initialize(fragmentModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter per call, so each fragment instance gets its own.
   * checkNotNullFromComponent throws a NullPointerException if the parent returns a null helper.
   */
  private PrepareExamPresenter prepareExamPresenter() {
    return new PrepareExamPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private PersonalPresenter personalPresenter() {
    return new PersonalPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  private AssistantSystemPresenter assistantSystemPresenter() {
    return new AssistantSystemPresenter(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final AppComponent appComponentParam) {
    // DoubleCheck runs FragmentModule's factory once, on the first getActivity() call, and returns
    // that same Activity afterwards, even under concurrent first calls.
    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(fragmentModuleParam));

  }

  @Override
  public Activity getActivity() {
    return this.provideActivityProvider.get();
  }

  /**
   * Forwards to the private injector. The argument's static type picks the overload and so the
   * presenter type.
   */
  @Override
  public void inject(PrepareExamFragment fragment) {
    injectPrepareExamFragment(fragment);
  }

  @Override
  public void inject(RecodePractiseFragment fragment) {
    injectRecodePractiseFragment(fragment);
  }

  @Override
  public void inject(ManageStudyFragment fragment) {
    injectManageStudyFragment(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  @Override
  public void inject(AssistantActivatedFragment fragment) {
    injectAssistantActivatedFragment(fragment);
  }

  @Override
  public void inject(AssistantActivateNoFragment fragment) {
    injectAssistantActivateNoFragment(fragment);
  }

  @Override
  public void inject(TrialClassFragment fragment) {
    injectTrialClassFragment(fragment);
  }

  /**
   * If the parent is a DaggerAppComponent, this is the same memoized helper that the activity
   * component and every presenter built here receive.
   */
  @Override
  public RetrofitHelper getRetrofitHelper() {
    return Preconditions.checkNotNullFromComponent(appComponent.getRetrofitHelper());
  }

  /**
   * Sets the fragment's presenter field and returns the fragment. The other injectX methods differ
   * only in the presenter factory they call.
   */
  private PrepareExamFragment injectPrepareExamFragment(PrepareExamFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  private RecodePractiseFragment injectRecodePractiseFragment(RecodePractiseFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  private ManageStudyFragment injectManageStudyFragment(ManageStudyFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, personalPresenter());
    return instance;
  }

  /**
   * AssistantActivatedFragment and AssistantActivateNoFragment are the only fragments given
   * AssistantSystemPresenter, and each injection creates a separate instance.
   */
  private AssistantActivatedFragment injectAssistantActivatedFragment(AssistantActivatedFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, assistantSystemPresenter());
    return instance;
  }

  private AssistantActivateNoFragment injectAssistantActivateNoFragment(AssistantActivateNoFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, assistantSystemPresenter());
    return instance;
  }

  /**
   * TrialClassFragment receives a PrepareExamPresenter, the same type as PrepareExamFragment,
   * RecodePractiseFragment and ManageStudyFragment.
   */
  private TrialClassFragment injectTrialClassFragment(TrialClassFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, prepareExamPresenter());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException instead of deferring the failure to
     * build().
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws an IllegalStateException for whichever required input was never set. No default
     * FragmentModule is created, so every caller must supply one.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFragmentComponent(fragmentModule, appComponent);
    }
  }
}
