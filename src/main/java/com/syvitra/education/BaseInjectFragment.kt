/*
 * Base for Dagger-injected MVP fragments. A subclass builds a FragmentComponent from AppComponent
 * and a FragmentModule wrapping itself. Once the view exists, it fills mPresenter in initInject
 * and sets the presenter up in initPresenter. Toast helpers show nothing when the fragment has no
 * host activity, and the presenter is detached on destroy.
 */
package com.syvitra.education

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.syvitra.education.di.component.DaggerFragmentComponent
import com.syvitra.education.di.component.FragmentComponent
import com.syvitra.education.di.module.FragmentModule
import com.syvitra.education.mvp.BaseContract

import javax.inject.Inject

/**
 * 抽象Fragment基类
 */
abstract class BaseInjectFragment<T : BaseContract.BasePresenter<*>> : BaseFragment(),
    BaseContract.BaseView {

    @Inject
    lateinit var mPresenter: T

    protected abstract fun initInject()

    protected abstract fun initPresenter()

    override fun stateError(msg: String) {
    }

    override fun stateLoading() {
    }

    override fun stateMain() {
    }

    private var STATE_MAIN : Int = 0
    private val STATE_LOADING : Int = 1
    private val STATE_ERROR : Int = 2
    private var currentState : Int = STATE_MAIN
    private var isErrorViewAdded : Boolean = false


    val fragmentModule: FragmentModule
        get() = FragmentModule(this)

    /**
     * Each read builds a new component and a new FragmentModule, so FragmentScope objects are
     * shared only within one component instance.
     */
    val fragmentComponent: FragmentComponent
        get() = DaggerFragmentComponent.builder()
                .appComponent(BaseApplication.getInstance().appComponent)
                .fragmentModule(fragmentModule)
                .build()

    /**
     * Injection happens here, not in onCreate, so mPresenter is unset during onCreate and
     * onCreateView, and reading it there throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initInject()
        initPresenter()
        super.onViewCreated(view, savedInstanceState)
    }



    /**
     * 展示带重力的Toast
     */
    fun showLongToastGravity(msg: String) {
        // A detached fragment has no activity to serve as the Toast context, so the message is
        // dropped.
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 展示带重力的Toast
     */
    fun showToastGravity(msg: String) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 展示带重力的Toast
     */
    fun showToastGravity(msg: String, gravity: Int) {
        if (activity != null) {
            val toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
            // Zero x and y offsets place the toast exactly at the gravity position; for example,
            // Gravity.CENTER puts it mid-screen.
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    /**
     * 展示带重力的Toast
     */
    fun showLongToastGravity(msg: String, gravity: Int) {
        if (activity != null) {
            val toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG)
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    private fun hideCurrentView() {
    }

    var landUrl1 :String = ""

}
