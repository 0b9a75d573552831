/*
 * Sets a BaseInjectFragment's presenter field to the value Dagger resolved, by assigning the field
 * directly rather than through a setter.
 */
package com.syvitra.education;

import com.syvitra.education.mvp.BaseContract;

/**
 * Dagger members injector for {@link BaseInjectFragment#mPresenter}.
 */
public final class BaseInjectFragment_MembersInjector {
  public static <T extends BaseContract.BasePresenter<?>> void injectMPresenter(
      BaseInjectFragment<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
