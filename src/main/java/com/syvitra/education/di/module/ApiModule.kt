/*
 * Dagger module for the networking stack, all provided as singletons. The shared OkHttpClient and
 * a Retrofit.Builder feed provideAppRetrofit, whose @AppUrl-qualified Retrofit creates the
 * AppService implementation, which is then wrapped in RetrofitHelper.
 */
package com.syvitra.education.di.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.syvitra.education.di.qualifier.AppUrl
import com.syvitra.education.retrofit.AppService
import com.syvitra.education.retrofit.CustomizeGsonConverterFactory
import com.syvitra.education.retrofit.RetrofitHelper
import com.syvitra.education.retrofit.helper.OkHttpHelper
import com.syvitra.education.retrofit.support.ApiConstants

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
class ApiModule {

    var gson: Gson? = GsonBuilder().setLenient().create()

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpHelper.okHttpClient
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
    }

    /**
     * Plain helper, not a provider. Builder calls mutate and return the same builder, so a second
     * Retrofit built from the singleton builder would already carry these factories.
     */
    fun createRetrofit(builder: Retrofit.Builder, client: OkHttpClient, url: String): Retrofit {
        // The RxJava2 adapter lets AppService methods return RxJava types, and response bodies are
        // parsed by the custom Gson converter.
        return builder.client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomizeGsonConverterFactory.create())
                .baseUrl(url)
                .build()
    }

    @Provides
    @Singleton
    fun provideRetrofitHelper(appService: AppService): RetrofitHelper {
        return RetrofitHelper(appService)
    }

    @AppUrl
    @Provides
    @Singleton
    fun provideAppRetrofit(builder: Retrofit.Builder, client: OkHttpClient): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash, so the value
        // ApiConstants.server returns must keep the trailing one.
        return createRetrofit(builder, client, ApiConstants.server("https://www.edu-service.example/api/"))
    }

    @Provides
    @Singleton
    fun provideAppService(@AppUrl retrofit: Retrofit): AppService {
        return retrofit.create(AppService::class.java)
    }


}
