/*
 * Dagger factory for PersonalPresenter. get obtains a RetrofitHelper from the provider and
 * forwards it to newInstance, which constructs a new presenter on every call. create wraps a
 * provider, and newInstance builds directly from a given helper without any provider.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalPresenter_Factory implements Factory<PersonalPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public PersonalPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public PersonalPresenter get() {
    // Each invocation yields a distinct presenter; no instance is cached here.
    return newInstance(retrofitHelperProvider.get());
  }

  public static PersonalPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new PersonalPresenter_Factory(retrofitHelperProvider);
  }

  public static PersonalPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new PersonalPresenter(retrofitHelper);
  }
}
