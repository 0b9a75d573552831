package com.syvitra.education.di.scope

import javax.inject.Scope

/**
 * Activity 作用域
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
