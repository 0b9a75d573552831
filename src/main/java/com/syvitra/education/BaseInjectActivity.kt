/*
 * Base for Dagger-injected MVP activities. A subclass builds an ActivityComponent from the
 * application's AppComponent and an ActivityModule wrapping itself. It fills mPresenter in
 * initInject, then sets the presenter up in initPresenter. The presenter is detached from the view
 * on destroy.
 */
package com.syvitra.education

import android.os.Bundle

import com.syvitra.education.di.component.ActivityComponent
import com.syvitra.education.di.component.DaggerActivityComponent
import com.syvitra.education.di.module.ActivityModule
import com.syvitra.education.mvp.BaseContract

import javax.inject.Inject

/**
 * 抽象Activity基类
 */
abstract class BaseInjectActivity<T : BaseContract.BasePresenter<*>> : BaseActivity(),
    BaseContract.BaseView {

    @Inject
    lateinit var mPresenter: T

    protected abstract fun initInject()

    protected abstract fun initPresenter()

    protected val activityModule: ActivityModule
        get() = ActivityModule(this)

    /**
     * Each read builds a fresh component, so ActivityScope objects are shared only within the
     * instance that one read returns.
     */
    val activityComponent: ActivityComponent
        get() = DaggerActivityComponent.builder()
                .appComponent(BaseApplication.getInstance().appComponent)
                .activityModule(activityModule)
                .build()

    private var browserCore = "";

    /**
     * Injection runs before super.onCreate so that mPresenter, a lateinit property, is already set
     * before any base-class setup could read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initInject()
        initPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }
}
