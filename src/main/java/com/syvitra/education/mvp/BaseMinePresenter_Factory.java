/*
 * Dagger factory for BaseMinePresenter. get takes a RetrofitHelper from the provider and calls
 * newInstance, which runs the presenter's constructor, so each get returns a new object. create
 * wraps a provider, and newInstance builds from a helper the caller already holds.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseMinePresenter_Factory implements Factory<BaseMinePresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public BaseMinePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public BaseMinePresenter get() {
    // No caching here, so repeated get calls give distinct presenters.
    return newInstance(retrofitHelperProvider.get());
  }

  public static BaseMinePresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new BaseMinePresenter_Factory(retrofitHelperProvider);
  }

  public static BaseMinePresenter newInstance(RetrofitHelper retrofitHelper) {
    return new BaseMinePresenter(retrofitHelper);
  }
}
