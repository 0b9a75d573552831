/*
 * Dagger factory for AntiFakePresenter. get asks the stored provider for a RetrofitHelper on each
 * call and passes it to newInstance, which constructs a new presenter each time. create builds the
 * factory around a provider, and newInstance can also be called directly with an existing helper.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AntiFakePresenter_Factory implements Factory<AntiFakePresenter> {
  /**
   * Kept from construction and read on every get call.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public AntiFakePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public AntiFakePresenter get() {
    return newInstance(retrofitHelperProvider.get());
  }

  public static AntiFakePresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new AntiFakePresenter_Factory(retrofitHelperProvider);
  }

  public static AntiFakePresenter newInstance(RetrofitHelper retrofitHelper) {
    return new AntiFakePresenter(retrofitHelper);
  }
}
