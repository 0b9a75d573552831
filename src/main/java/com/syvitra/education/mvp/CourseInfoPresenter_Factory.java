/*
 * Dagger factory for CourseInfoPresenter. get asks the provider for a RetrofitHelper on each call
 * and passes it to newInstance, producing a new presenter every time. create builds the factory
 * from a provider, and newInstance constructs a presenter straight from a supplied helper.
 */
package com.syvitra.education.mvp;

import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseInfoPresenter_Factory implements Factory<CourseInfoPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public CourseInfoPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public CourseInfoPresenter get() {
    // The helper is requested at call time, not at factory construction.
    return newInstance(retrofitHelperProvider.get());
  }

  public static CourseInfoPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new CourseInfoPresenter_Factory(retrofitHelperProvider);
  }

  public static CourseInfoPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new CourseInfoPresenter(retrofitHelper);
  }
}
