/*
 * Dagger factory for RetrofitHelper: each get() fetches an AppService from its provider and hands
 * it to ApiModule.provideRetrofitHelper. It is the last step of the chain in which Retrofit yields
 * AppService and AppService yields the helper.
 */
package com.syvitra.education.di.module;

import com.syvitra.education.retrofit.AppService;
import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for {@link ApiModule#provideRetrofitHelper}.
 */
public final class ApiModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
  private final ApiModule module;

  private final Provider<AppService> appServiceProvider;

  public ApiModule_ProvideRetrofitHelperFactory(ApiModule module,
      Provider<AppService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public RetrofitHelper get() {
    // The AppService is fetched from its provider at call time, not at construction.
    return provideRetrofitHelper(module, appServiceProvider.get());
  }

  public static ApiModule_ProvideRetrofitHelperFactory create(ApiModule module,
      Provider<AppService> appServiceProvider) {
    return new ApiModule_ProvideRetrofitHelperFactory(module, appServiceProvider);
  }

  public static RetrofitHelper provideRetrofitHelper(ApiModule instance, AppService appService) {
    // A null helper from the module throws here, at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitHelper(appService));
  }
}
