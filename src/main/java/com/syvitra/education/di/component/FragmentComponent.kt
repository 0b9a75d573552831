/*
 * Dagger component that injects the listed fragments. BaseInjectFragment builds one per access
 * from AppComponent and a FragmentModule, and the component exposes the host Activity and
 * RetrofitHelper as provision methods.
 */
package com.syvitra.education.di.component

import android.app.Activity

import com.syvitra.education.di.module.FragmentModule
import com.syvitra.education.di.scope.FragmentScope
import com.syvitra.education.fragment.AssistantActivateNoFragment
import com.syvitra.education.fragment.AssistantActivatedFragment
import com.syvitra.education.fragment.ManageStudyFragment
import com.syvitra.education.fragment.MineFragment
import com.syvitra.education.fragment.PrepareExamFragment
import com.syvitra.education.fragment.RecodePractiseFragment
import com.syvitra.education.fragment.TrialClassFragment
import com.syvitra.education.retrofit.RetrofitHelper

import dagger.Component

/**
 * Fragment 注入器
 */
@FragmentScope
@Component(dependencies = [AppComponent::class], modules = [FragmentModule::class])
interface FragmentComponent {

    val activity: Activity

    val retrofitHelper: RetrofitHelper


    /**
     * Each fragment type needs its own overload because Dagger resolves members injection by the
     * argument's static type.
     */
    fun inject(fragment: AssistantActivateNoFragment)
    fun inject(fragment: AssistantActivatedFragment)
    fun inject(fragment: ManageStudyFragment)
    fun inject(fragment: MineFragment)
    fun inject(fragment: PrepareExamFragment)
    fun inject(fragment: RecodePractiseFragment)
    fun inject(fragment: TrialClassFragment)
}
