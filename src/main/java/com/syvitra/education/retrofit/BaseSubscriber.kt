/*
 * Wraps an RxJava ResourceSubscriber so that each API response has its code field checked before
 * reaching the caller. Code 1 goes to onSuccess and any other code to onFailure, and 402 also
 * clears the stored user and restarts at LoginActivity. Nothing is delivered when the view is
 * null, and a transport error only shows the optional constructor message.
 */
package com.syvitra.education.retrofit

import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syvitra.education.BaseApplication
import com.syvitra.education.LoginActivity
import com.syvitra.education.mvp.BaseContract
import com.syvitra.education.utils.Utility

import io.reactivex.subscribers.ResourceSubscriber

abstract class BaseSubscriber<T>(private val view: BaseContract.BaseView?) : ResourceSubscriber<T>() {
    private var msg: String? = null
    private var hasNext = false

    constructor(view: BaseContract.BaseView?, msg: String?) : this(view) {
        this.msg = msg
    }

    abstract fun onSuccess(data: T)
    open fun onFailure(code: Int, message: String) {}

    override fun onStart() {
        super.onStart()
    }

    override fun onNext(response: T) {
        if (view != null) {
            view.stateMain()
            // Re-serializes the already parsed response with Gson so code and msg can be read the
            // same way whatever T is. A response with no code key reaches neither callback.
            val result = JsonParser().parse(Gson().toJson(response)).asJsonObject//转化成json
            if (result.has("code")) {
                if (result["code"].asInt == 1) {
                    onSuccess(response)
                } else {
                    // onFailure runs before the 402 relogin. A missing "msg" reads as "".
                    onFailure(result["code"].asInt, result["msg"]?.asString ?: "")
                    if (result["code"].asInt == 402) {
                        ToastUtils.showLong(result["msg"]?.asString ?: "")
                        toRelogin()
                    }
                }
            }
        }
    }

    /**
     * onFailure is not called here, so callers see request errors only through the message given
     * to the constructor.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        if (view != null) {
            if (msg != null && "" != msg) {
                view.showErrorMsg(0, msg!!)
            }
        }
    }

    override fun onComplete() {}

    fun toRelogin() {
        Utility.clearUserInfo(BaseApplication.context)
        BaseApplication.instance.exitAllActivity()
        val intent = Intent(BaseApplication.context, LoginActivity::class.java)
        // Needed because the intent is started from the application context, not from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.context.startActivity(intent)
    }
}
