/*
 * Dagger factory for MainPresenter. get pulls a RetrofitHelper from the stored provider and hands
 * it to newInstance, so each call constructs another presenter. create wraps a provider, and
 * newInstance builds one directly from an existing helper.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MainPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MainPresenter get() {
    // Nothing is memoised, so each call constructs a new MainPresenter.
    return newInstance(retrofitHelperProvider.get());
  }

  public static MainPresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MainPresenter_Factory(retrofitHelperProvider);
  }

  public static MainPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new MainPresenter(retrofitHelper);
  }
}
