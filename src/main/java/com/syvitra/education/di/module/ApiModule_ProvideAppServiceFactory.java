/*
 * Dagger factory for AppService: each get() fetches the Retrofit from its provider and lets
 * ApiModule.provideAppService turn it into the service. It therefore depends on a Retrofit binding
 * being present in the same graph.
 */
package com.syvitra.education.di.module;

import com.syvitra.education.retrofit.AppService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for {@link ApiModule#provideAppService}.
 */
public final class ApiModule_ProvideAppServiceFactory implements Factory<AppService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAppServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppService get() {
    // The Retrofit is fetched from its provider on every call.
    return provideAppService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAppServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAppServiceFactory(module, retrofitProvider);
  }

  public static AppService provideAppService(ApiModule instance, Retrofit retrofit) {
    // A null service from the module throws here, at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideAppService(retrofit));
  }
}
