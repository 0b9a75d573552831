/*
 * Puts the Activity given at construction into the Dagger graph, scoped to ActivityScope.
 */
package com.syvitra.education.di.module

import android.app.Activity

import com.syvitra.education.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(val activity: Activity) {

    @Provides
    @ActivityScope
    fun provideActivity(): Activity {
        return activity
    }
}
