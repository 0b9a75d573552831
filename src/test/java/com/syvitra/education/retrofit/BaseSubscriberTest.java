/*
 * Feeds single responses to an anonymous BaseSubscriber and records which callback runs: code 1
 * gives success, codes 0 and 402 give failure with the message, 402 also wipes the stored token
 * and opens LoginActivity, and an object that is not a BaseResponseBean reaches neither.
 */
package com.syvitra.education.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.syvitra.education.LoginActivity;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.BaseContract;
import com.syvitra.education.mvp.BaseResponseBean;
import com.syvitra.education.utils.Utility;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {
    /**
     * Each callback appends its outcome in order; JUnit builds a new test instance per test, so
     * the list starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    private void receive(Object response) {
        // Flowable.just emits on the calling thread, so calls is complete when subscribe returns;
        // the view passed in is an empty BaseView.
        Flowable.just(response).subscribe(new BaseSubscriber<Object>(new BaseContract.BaseView() {}) {
            @Override
            public void onSuccess(Object data) {
                calls.add("success");
            }

            @Override
            public void onFailure(int code, String message) {
                calls.add(code + " " + message);
            }
        });
    }

    @Test
    public void codeOneIsSuccessAnyOtherCodeIsFailureWithMsg() {
        receive(new BaseResponseBean<>("1", "ok", "x"));
        receive(new BaseResponseBean<>("0", "验证码错误", null));
        assertEquals(Arrays.asList("success", "0 验证码错误"), calls);
        // Neither a success nor an ordinary failure starts any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deadTokenFailsClearsStoredUserAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored user whose token the 402 answer must wipe; afterwards the stored token reads as
        // 0.
        Utility.saveUserInfo(app, new UserBean("7", "token7", "log7"));
        receive(new BaseResponseBean<>("402", "登录已失效", null));
        assertEquals(Arrays.asList("402 登录已失效"), calls);
        assertEquals("0", Utility.getUserToken(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void responseWithoutCodeReachesNeitherCallback() {
        // A UserBean is not a BaseResponseBean, and the subscriber calls neither callback for it.
        receive(new UserBean("7", "token7", "log7"));
        assertEquals(Collections.emptyList(), calls);
    }
}
