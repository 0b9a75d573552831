/*
 * Gives the Robolectric tests a shared harness. Each test class gets a stub server whose URL is
 * published in the syvitra.server property, and each test starts with no user. Helpers start
 * activities, run the main looper while background requests answer, and read toasts, started
 * intents and view text. loginAs logs in through the app's own Retrofit helper using the code the
 * stub issued, then saves the user the same two ways the app does. settle and waitFor mix looper
 * idling with real sleeps because the responses arrive on other threads.
 */
package com.syvitra.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.PhoneLoginParam;
import com.syvitra.education.mvp.VerifyCodeParam;
import com.syvitra.education.retrofit.RetrofitHelper;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.StubServer;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each test class gets a fresh stub server on 127.0.0.1; the app is pointed at it by the setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(0);
        // Set once the server has started, so the property holds the URL of the running instance.
        System.setProperty("syvitra.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property stops the next class from reaching a server that has already
        // stopped.
        System.clearProperty("syvitra.server");
    }

    @Before
    public void forgetUser() {
        // Clears the in-memory user so that a login left over from an earlier test does not carry
        // into this one.
        ToolsUtil.getInstance().setUserBean(null);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static RetrofitHelper api() {
        return BaseApplication.getInstance().appComponent.getRetrofitHelper();
    }

    /** Logs in with a verification code as LoginActivity does, and keeps the user as it does. */
    protected static UserBean loginAs(String mobile) {
        // The code has to be requested first, so that the stub has one to return through lastCode.
        api().getVerifyCode(new VerifyCodeParam(mobile)).blockingFirst();
        UserBean user = api().getPhoneLogin("android", null, null, null, null,
                new PhoneLoginParam(mobile, StubServer.lastCode(mobile), null)).blockingFirst().getData();
        Utility.saveUserInfo(app(), user);
        ToolsUtil.getInstance().setUserBean(user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; settle then lets its first
        // requests answer.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** Runs the main looper while the background requests answer. */
    protected static void settle() {
        // Runs 20 rounds of 100 ms looper time plus a 20 ms real sleep, which is 2 s of looper
        // time and about 0.4 s of wall time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (or 10 s pass). */
    protected static boolean waitFor(BooleanSupplier condition) {
        // Checks the condition before every round, so a condition that already holds costs
        // nothing. There are at most 500 rounds: 50 s of looper time and about 10 s of real sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
        // Evaluated once more, so the caller gets the final state whether the loop ended on
        // success or on running out of rounds.
        return condition.getAsBoolean();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of discarding it.
            Thread.currentThread().interrupt();
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles after every click, so the click's requests and UI updates have run before the
        // test asserts.
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a visible TextView under root shows the text. */
    protected static boolean shows(View root, String text) {
        // A view that is not visible hides its whole subtree, so the search stops here.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches a substring, so a longer message that contains the text still counts.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
