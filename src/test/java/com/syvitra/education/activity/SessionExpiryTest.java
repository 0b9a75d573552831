/*
 * Checks how a session ends: after the server-side token changes, the app must close the open
 * screens, reset the stored token and user id to "0", toast the server's message and open the
 * login screen. A second test checks that a destroyed screen leaves the application's list of open
 * screens.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.BaseApplication;
import com.syvitra.education.LoginActivity;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.Store;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A 402 answer ends the session. */
public class SessionExpiryTest extends AppTestBase {

    @Test
    public void deadTokenClearsTheUserClosesTheScreensAndOpensLogin() {
        String userid = loginAs("13800000001").getUserid();
        for (Store.Member m : server.store.members) {
            if (m.id.equals(userid)) {
                // The token the app holds no longer matches the server's, so the next request gets
                // the 402 answer.
                m.token = "signed-in-elsewhere";
            }
        }
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AgainstRuleActivity rules = Robolectric.buildActivity(AgainstRuleActivity.class).setup().get();
        assertTrue(waitFor(rules::isFinishing));
        // The earlier About screen must finish as well, not only the later one.
        assertTrue(about.isFinishing());
        assertEquals("0", Utility.getUserToken(app()));
        assertEquals("0", Utility.getUserid(app()));
        // the toast of the server's msg comes with the toast library's own view
        assertTrue(shows(ShadowToast.getLatestToast().getView(), "登录已失效，请重新登录"));
        // The login screen is started from the application context, so it is read from the
        // application's shadow and not from an activity's.
        Intent login = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aClosedScreenLeavesTheListOfOpenScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().destroy().get();
        assertFalse(BaseApplication.getInstance().mActivityList.contains(about));
    }
}
