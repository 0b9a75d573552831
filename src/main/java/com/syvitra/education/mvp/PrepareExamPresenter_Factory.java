/*
 * Dagger factory for PrepareExamPresenter. get requests a RetrofitHelper from the stored provider
 * on each call and passes it to newInstance, so every get returns a new presenter. create builds
 * the factory around a provider, and newInstance constructs directly from an existing helper.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrepareExamPresenter_Factory implements Factory<PrepareExamPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public PrepareExamPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public PrepareExamPresenter get() {
    // The helper comes from the provider at call time, and the presenter is always newly
    // constructed.
    return newInstance(retrofitHelperProvider.get());
  }

  public static PrepareExamPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new PrepareExamPresenter_Factory(retrofitHelperProvider);
  }

  public static PrepareExamPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new PrepareExamPresenter(retrofitHelper);
  }
}
