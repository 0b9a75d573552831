/*
 * Dagger factory for AssistantSystemPresenter. get fetches a RetrofitHelper from the provider on
 * each call and forwards it to newInstance, so every get yields a separate presenter instance.
 * create wraps a provider in a new factory, and newInstance bypasses the provider entirely.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistantSystemPresenter_Factory implements Factory<AssistantSystemPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public AssistantSystemPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public AssistantSystemPresenter get() {
    // The provider is consulted again on each call, not cached in this factory.
    return newInstance(retrofitHelperProvider.get());
  }

  public static AssistantSystemPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new AssistantSystemPresenter_Factory(retrofitHelperProvider);
  }

  public static AssistantSystemPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new AssistantSystemPresenter(retrofitHelper);
  }
}
