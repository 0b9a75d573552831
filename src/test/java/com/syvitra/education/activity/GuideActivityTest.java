/*
 * Checks the three-page first-run guide. On the middle page the guide flag stays unset. Tapping
 * skip on the last page or turning to the last page must set the flag, start the login screen and
 * finish the guide.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.LoginActivity;
import com.syvitra.education.R;
import com.syvitra.education.utils.Utility;
import org.junit.Test;
import org.robolectric.Robolectric;

/** the first-run guide. */
public class GuideActivityTest extends AppTestBase {

    private static void assertOpensLogin(GuideActivity guide) {
        assertTrue(Utility.getIsGuide(app()));
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void skipOnTheLastOfThreePagesStoresTheFlagAndOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to page 1 and idling the looper lets the page-change handling run, and the flag
        // must still be false afterwards.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Utility.getIsGuide(app()));
        // The skip view is clicked directly, so this does not depend on the pager having reached
        // the last page.
        guide.findViewById(R.id.img_guide_skip3).performClick();
        assertOpensLogin(guide);
    }

    @Test
    public void turningToTheLastPageStoresTheFlagAndOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        pager.setCurrentItem(1);
        // Page 1 starts nothing; only page 2, the last of pages 0 to 2, must open login.
        assertNull(nextStarted(guide));
        pager.setCurrentItem(2);
        assertOpensLogin(guide);
    }
}
