/*
 * Dagger factory that builds an AgentBillPresenter from a RetrofitHelper. get asks the provider
 * for a helper on each call and hands it to newInstance, so each get builds a new presenter.
 * create wraps a provider, and newInstance builds directly from a helper already in hand.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentBillPresenter_Factory implements Factory<AgentBillPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public AgentBillPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public AgentBillPresenter get() {
    // Each call constructs a new presenter; whether the helper is shared depends on the provider's
    // scope.
    return newInstance(retrofitHelperProvider.get());
  }

  public static AgentBillPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new AgentBillPresenter_Factory(retrofitHelperProvider);
  }

  public static AgentBillPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new AgentBillPresenter(retrofitHelper);
  }
}
