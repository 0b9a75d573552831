package com.syvitra.education.di.scope

import javax.inject.Scope

/**
 * Fragment 作用域
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
