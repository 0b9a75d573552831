/*
 * Provides the fragment's host Activity to FragmentComponent; the fragment must be attached when
 * this is resolved, or `!!` throws.
 */
package com.syvitra.education.di.module

import android.app.Activity

import androidx.fragment.app.Fragment

import com.syvitra.education.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(val fragment: Fragment) {

    @Provides
    @FragmentScope
    fun provideActivity(): Activity {
        return fragment.activity!!
    }
}
