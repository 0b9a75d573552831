/*
 * Builds the app-wide networking chain behind RetrofitHelper through ApiModule factories. A
 * Retrofit.Builder and an OkHttpClient feed a Retrofit instance, Retrofit produces an AppService,
 * and RetrofitHelper wraps that service. Each link is memoized, so one component holds at most one
 * of each object, and nothing is created until getRetrofitHelper() is first called. The Context
 * comes from AppModule and is not cached. Builder requires an AppModule and supplies a default
 * ApiModule when none is given.
 */
package com.syvitra.education.di.component;

import android.content.Context;

import com.syvitra.education.di.module.ApiModule;
import com.syvitra.education.di.module.ApiModule_ProvideAppRetrofitFactory;
import com.syvitra.education.di.module.ApiModule_ProvideAppServiceFactory;
import com.syvitra.education.di.module.ApiModule_ProvideOkHttpClientFactory;
import com.syvitra.education.di.module.ApiModule_ProvideRetrofitBuilderFactory;
import com.syvitra.education.di.module.ApiModule_ProvideRetrofitHelperFactory;
import com.syvitra.education.di.module.AppModule;
import com.syvitra.education.di.module.AppModule_ProvideContextFactory;
import com.syvitra.education.retrofit.AppService;
import com.syvitra.education.retrofit.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideAppRetrofitProvider;

  private Provider<AppService> provideAppServiceProvider;

  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  private final DaggerAppComponent appComponent = this;

  private final AppModule appModule;

  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam) {
    this.appModule = appModuleParam;

    initialize(appModuleParam, apiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam) {
    // Order matters. Each factory receives the provider fields of its inputs, so a field must be
    // assigned before the line that passes it on. Moving the Retrofit line above the builder or
    // client lines would hand that factory null providers.
    this.provideRetrofitBuilderProvider = 
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitBuilderFactory.create(
                apiModuleParam));

    this.provideOkHttpClientProvider = 
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientFactory.create(
                apiModuleParam));

    this.provideAppRetrofitProvider = 
        DoubleCheck.provider(
            ApiModule_ProvideAppRetrofitFactory.create(
                apiModuleParam, this.provideRetrofitBuilderProvider, this.provideOkHttpClientProvider));

    this.provideAppServiceProvider = 
        DoubleCheck.provider(
            ApiModule_ProvideAppServiceFactory.create(
                apiModuleParam, this.provideAppRetrofitProvider));

    this.provideRetrofitHelperProvider = 
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitHelperFactory.create(
                apiModuleParam, this.provideAppServiceProvider));
  }

  /**
   * Calls AppModule's provider method directly on every call, with no DoubleCheck wrapper, so
   * callers get whatever that method returns each time.
   */
  @Override
  public Context getContext() {
    return AppModule_ProvideContextFactory.provideContext(appModule);
  }

  /**
   * The first call builds the whole chain once. Later calls return that same RetrofitHelper,
   * including the calls the activity and fragment components make for every presenter.
   */
  @Override
  public RetrofitHelper getRetrofitHelper() {
    return this.provideRetrofitHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Only AppModule is mandatory. Without an apiModule(...) call, a new ApiModule() is used, so
     * builder().appModule(m).build() still works.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(appModule, apiModule);
    }
  }
}
