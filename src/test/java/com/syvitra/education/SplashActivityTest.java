/*
 * Tests SplashActivity across the first-run privacy consent with its two agreement links, routing
 * after the 3 s countdown from the stored token and log id, the channel check that sets
 * Constant.channel_code, and the forced-update dialog. RxJava's computation scheduler is replaced
 * with a TestScheduler before each test, so tick moves the countdown by exact seconds; the
 * scheduler handler and the channel code are restored afterwards. Changes to the server config are
 * undone in finally blocks, so the class's shared stub keeps its seeded state.
 */
package com.syvitra.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.syvitra.education.activity.AboutActivity;
import com.syvitra.education.activity.GuideActivity;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.education.utils.Constant;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.Store;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Channel check, privacy consent, version check, auto-route. */
public class SplashActivityTest extends AppTestBase {
    private final TestScheduler clock = new TestScheduler();
    private final int channel = Constant.channel_code;

    @Before
    public void driveCountdown() {
        // Every computation scheduler RxJava hands out is the test clock, so timers advance only
        // when tick moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void releaseCountdown() {
        // Passing null restores RxJava's default computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        Constant.channel_code = channel;
    }

    private static void store(String key, String value) {
        // commit writes synchronously, so the value is stored before the activity under test reads
        // it.
        app().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private static void seen() {
        Utility.setIsGuide(app(), true);
        Utility.setFirstPrivacy(app(), true);
    }

    /** Lets the countdown's clock run on by some seconds. */
    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Idles the main looper so that work the scheduler posted there runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the splash's 3 s countdown; the screen it opened. */
    private Intent route(SplashActivity splash) {
        tick(3);
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentThenOpensGuideAfterThreeSeconds() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_aggrement_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // links[0] opens AboutActivity with aggrement_type 1, and links[1] opens it with type 2.
        for (int type = 1; type <= 2; type++) {
            links[type - 1].onClick(content);
            Intent about = nextStarted(splash);
            assertEquals(AboutActivity.class.getName(), target(about));
            assertEquals(type, about.getIntExtra("aggrement_type", 0));
        }
        // Opening the links does not count as consent.
        assertFalse(Utility.getFirstPrivacy(app()));

        dialog.findViewById(R.id.tv_agree).performClick();
        settle();
        assertTrue(Utility.getFirstPrivacy(app()));
        // The countdown starts after agreeing: after two seconds nothing has opened, and the third
        // second opens the guide.
        tick(2);
        assertNull(nextStarted(splash));
        tick(1);
        assertEquals(GuideActivity.class.getName(), target(nextStarted(splash)));
    }

    @Test
    public void storedTokenAndLogIdOpenMain() {
        seen();
        store("userid", "1");
        store("membertoken", "token-1");
        store("log_id", "1234567890");
        // Guide and privacy already seen, plus a stored userid, token and log id, route to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), target(route(start(SplashActivity.class))));
    }

    @Test
    public void reviewChannelOpensMainForATokenWithoutLogIdWhereApprovedOpensLogin() {
        seen();
        store("userid", "1");
        store("membertoken", "token-1");
        Map<String, String> review = new HashMap<>();
        review.put("type", "huawei");
        review.put("curversion", "3.6");
        // With a config.review entry for type huawei at curversion 3.6, the test expects
        // channel_code 0 and MainActivity, even though there is no log id.
        server.store.config.review.add(review);
        try {
            Intent next = route(start(SplashActivity.class));
            assertEquals(0, Constant.channel_code);
            assertEquals(MainActivity.class.getName(), target(next));
        } finally {
            // Cleared in finally, so a failed assertion does not leave the entry in place for
            // later tests in this class.
            server.store.config.review.clear();
        }
        // Without the entry, channel_code becomes 1 and the same stored token without a log id
        // opens LoginActivity.
        Intent next = route(start(SplashActivity.class));
        assertEquals(1, Constant.channel_code);
        assertEquals(LoginActivity.class.getName(), target(next));
    }

    @Test
    public void newerForcedVersionShowsUpdateDialogWhoseExitCloses() {
        seen();
        shadowOf(BaseApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Version seeded = server.store.config.versions.get("android");
        Store.Version newer = new Store.Version();
        // Version 9.9 with status 1 is what the test treats as a forced update; its dialog's
        // cancel button reads 退出.
        newer.ver = "9.9";
        newer.status = 1;
        newer.link = server.url() + "/oss/edu/apk/education-9.9.apk";
        server.store.config.versions.put("android", newer);
        try {
            SplashActivity splash = start(SplashActivity.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(shows(dialog.getWindow().getDecorView(), "检测到新版本，是否更新"));
            assertEquals("退出", text(dialog.getWindow().getDecorView(), R.id.btn_exist_cancel));
            dialog.findViewById(R.id.btn_exist_cancel).performClick();
            // Pressing the cancel button finishes the splash, and later countdown ticks open
            // nothing.
            assertTrue(splash.isFinishing());
            tick(3);
            assertNull(nextStarted(splash));
        } finally {
            // Puts the seeded version back, so other tests in the class see no update.
            server.store.config.versions.put("android", seeded);
        }
    }

    @Test
    public void storageRefusedBeforeStillShowsTheUpdateDialog() {
        seen();
        // A storage permission refused earlier (rationale true) must still let the update dialog
        // show; status is left at its default here.
        shadowOf(app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Store.Version seeded = server.store.config.versions.get("android");
        Store.Version newer = new Store.Version();
        newer.ver = "9.9";
        newer.link = server.url() + "/oss/edu/apk/education-9.9.apk";
        server.store.config.versions.put("android", newer);
        try {
            start(SplashActivity.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(shows(dialog.getWindow().getDecorView(), "检测到新版本，是否更新"));
        } finally {
            server.store.config.versions.put("android", seeded);
        }
    }
}
