package com.syvitra.education.di.qualifier

import javax.inject.Qualifier

/**
 * 标记应用接口地址的 Retrofit
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppUrl
