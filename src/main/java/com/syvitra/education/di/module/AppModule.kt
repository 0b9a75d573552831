/*
 * Puts the Context given at construction into the Dagger graph, unscoped.
 */
package com.syvitra.education.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

@Module
class AppModule(val context: Context) {

    @Provides
    fun provideContext(): Context {
        return context
    }
}
