/*
 * Application-level Dagger graph assembled from AppModule and ApiModule; its two accessors hand
 * out the Context and the RetrofitHelper that those modules provide.
 */
package com.syvitra.education.di.component

import android.content.Context

import com.syvitra.education.di.module.ApiModule
import com.syvitra.education.di.module.AppModule
import com.syvitra.education.retrofit.RetrofitHelper

import dagger.Component

import javax.inject.Singleton

/**
 * App注入器
 */
@Singleton
@Component(modules = [AppModule::class, ApiModule::class])
interface AppComponent {

    val context: Context

    val retrofitHelper: RetrofitHelper
}
