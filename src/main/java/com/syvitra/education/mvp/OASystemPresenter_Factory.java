/*
 * Dagger factory for OASystemPresenter. get asks the provider for a RetrofitHelper each time and
 * passes it to newInstance, creating a new presenter per call. create wraps a provider in this
 * factory, and newInstance lets callers build with a helper they already have.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OASystemPresenter_Factory implements Factory<OASystemPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public OASystemPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public OASystemPresenter get() {
    // The provider is read on every call; this factory keeps no presenter.
    return newInstance(retrofitHelperProvider.get());
  }

  public static OASystemPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new OASystemPresenter_Factory(retrofitHelperProvider);
  }

  public static OASystemPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new OASystemPresenter(retrofitHelper);
  }
}
