/*
 * Sets a BaseInjectActivity's presenter field to the value Dagger resolved, by assigning the field
 * directly rather than through a setter.
 */
package com.syvitra.education;

import com.syvitra.education.mvp.BaseContract;

/**
 * Dagger members injector for {@link BaseInjectActivity#mPresenter}.
 */
public final class BaseInjectActivity_MembersInjector {
  public static <T extends BaseContract.BasePresenter<?>> void injectMPresenter(
      BaseInjectActivity<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
