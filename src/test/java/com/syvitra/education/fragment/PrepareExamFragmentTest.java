/*
 * Drives the home tab of MainActivity against the stub server, whose store the tests edit to shape
 * what the app loads. home logs a member in by phone number, sets up the activity and waits for
 * the course row 语法基础, so each test starts from a loaded catalog. It keeps the controller so a
 * test can pause and resume the activity to make it load again. state finds a course row by its
 * name through the depth-first find and returns that row's state label, which tests read and tap.
 * The catalog and anti-fake tests put the store back in finally blocks, and the location tests
 * first clear the ToolsUtil singleton by reflection.
 */
package com.syvitra.education.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.activity.AboutActivity;
import com.syvitra.education.activity.AntiFakeActivity;
import com.syvitra.education.activity.CoursePlayActivity;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.education.activity.PublicCourseActivity;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.Store;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The home tab (first tab of MainActivity) against the stub server. */
public class PrepareExamFragmentTest extends AppTestBase {

    /**
     * Each call of home replaces this, so it drives the most recently built activity; pause then
     * resume on it is how tests make the tab load its data again.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity home(String mobile) {
        loginAs(mobile);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // 语法基础 is in the stub catalog for both members used here, so this returns only once the
        // first catalog load has reached the screen.
        assertTrue(waitFor(() -> state(main, "语法基础") != null));
        return main;
    }

    /** the state label of the course row showing the name */
    private static TextView state(MainActivity main, String course) {
        // Null when no TextView on screen shows exactly this name, which is how callers check that
        // a row has gone.
        View name = find(main.getWindow().getDecorView(), course);
        if (name == null) return null;
        while (!(name.getParent() instanceof RecyclerView)) name = (View) name.getParent();
        return name.findViewById(R.id.tv_main_learn_state);
    }

    /**
     * Depth-first in child order, returning the first TextView whose whole text equals the
     * argument; a name that is only part of a longer text does not match.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Dialog dialog() {
        // Null until some dialog has been shown, so callers that wait for a dialog check for null
        // first.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void catalogShowsActivatedAndNotActivatedCourses() {
        MainActivity main = home("13800000002");
        View root = main.getWindow().getDecorView();
        assertTrue(shows(root, "语文") && shows(root, "数学") && shows(root, "英语"));
        assertTrue(shows(root, "总课时3节"));
        // 已学0/3节 (learned 0 of 3 lessons) in green marks a course that member 13800000002 has
        // activated; 函数专题 is listed but not activated for this member.
        assertEquals("已学0/3节", state(main, "阅读理解精讲").getText().toString());
        assertEquals(main.getColor(R.color.green_59), state(main, "阅读理解精讲").getCurrentTextColor());
        assertEquals("未激活此课程", state(main, "函数专题").getText().toString());

        // Copied before the clear so the finally block can put the same categories back even when
        // the wait fails.
        List<Store.Category> categories = new ArrayList<>(server.store.categories);
        server.store.categories.clear(); // a reload that finds no courses empties the catalog
        try {
            controller.pause().resume();
            // The row vanishing shows that an empty answer clears the list instead of leaving the
            // old rows.
            assertTrue(waitFor(() -> state(main, "语法基础") == null));
        } finally {
            server.store.categories.addAll(categories);
        }
    }

    @Test
    public void openingACourseNeedsItActivated() {
        MainActivity main = home("13800000002");
        ((View) state(main, "阅读理解精讲").getParent()).performClick();
        // For an activated course the tap starts CoursePlayActivity with the course id and
        // resource id from the store, 1 and 101.
        Intent play = nextStarted(main);
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("course_id"));
        assertEquals("101", play.getStringExtra("course_resource_id"));

        ((View) state(main, "函数专题").getParent()).performClick();
        // A course not activated starts nothing and only shows 请先激活课程 (activate the course first).
        assertNull(nextStarted(main));
        assertEquals("请先激活课程", lastToast());
    }

    @Test
    public void badgeCountsUnreadMessagesOnEveryResume() {
        MainActivity main = home("13800000001");
        // Member 13800000001 has one unread message in the stub store, so the badge turns visible
        // with 1.
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_msg_new_count).getVisibility() == View.VISIBLE));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_msg_new_count));

        // Marks every message read through the API, outside the UI; only the following resume
        // recounts, and a count of zero hides the badge.
        api().updateAllMsg(ToolsUtil.getInstance().getUerBean().getMembertoken()).blockingFirst();
        controller.pause().resume();
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_msg_new_count).getVisibility() == View.GONE));
    }

    @Test
    public void bannerShowsPicturesAndOpensLinkedOnes() {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // Both banner pictures get the same image bytes in the server's object store, so the
        // pager's first page can show a drawable.
        for (String path : new String[]{"/oss/edu/banner/1.png", "/oss/edu/banner/2.png"}) {
            Store.Blob blob = new Store.Blob();
            blob.type = "image/png";
            blob.bytes = png;
            server.store.objects.put(path, blob);
        }
        MainActivity main = home("13800000001");
        // The banner widget's first child is its ViewPager; the indicator holds one child per
        // banner, two here.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_exam_main)).getChildAt(0);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.layout_exam_indicator)).getChildCount());
        assertTrue(waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null));

        // The first banner links to a public course, so the tap opens PublicCourseActivity with
        // the BannerBean passed as publicBean.
        pager.getChildAt(0).performClick();
        Intent open = nextStarted(main);
        assertEquals(PublicCourseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("寒假公开课", ((BannerBean) open.getSerializableExtra("publicBean")).getTitle());

        // The second banner has no link: after moving to its page, tapping it starts nothing.
        pager.setCurrentItem(1);
        pager.getChildAt(1).performClick();
        assertNull(nextStarted(main));
    }

    /** the device's geocoder: answers the address it is given */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void activatesACourseAfterALocationFix() throws Exception {
        java.lang.reflect.Field instance = ToolsUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Without a cached address, the activation has to wait for a location fix.
        instance.set(null, null); // no location cached yet, as on a fresh start
        // With both permissions granted, tapping activate waits for a fix instead of asking for
        // them.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setPostalCode("330106");
        DeviceGeocoder.addresses = Collections.singletonList(address);
        MainActivity main = home("13800000001");
        UserBean user = ToolsUtil.getInstance().getUerBean();

        // The dialog for a course not activated opens only after the fix below reaches the app.
        state(main, "函数专题").performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.36);
        // The app's listener gets this fix; the shadow Geocoder then answers the address above
        // whatever the coordinates are.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertTrue(waitFor(() -> dialog().findViewById(R.id.tv_pop_course_name) != null));
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("函数专题", text(dialog.getWindow().getDecorView(), R.id.tv_pop_course_name));
        ((TextView) dialog.findViewById(R.id.edit_main_learn_state)).setText("J9K8L7M6");
        ((TextView) dialog.findViewById(R.id.edit_main_phone_num)).setText("13800000001");
        ((TextView) dialog.findViewById(R.id.edit_main_card_num)).setText("C100003");
        dialog.findViewById(R.id.tv_activate_confirm).performClick();

        assertTrue(waitFor(() -> state(main, "函数专题").getText().toString().equals("已学0/3节")));
        assertEquals("激活成功", lastToast());
        Store.Member member = server.store.members.stream().filter(m -> user.getMembertoken().equals(m.token)).findFirst().get();
        // The server stored the geocoded parts, 浙江省 + 杭州市 + 西湖区 + 330106, so the address came from
        // the geocoder's answer.
        assertEquals("浙江省杭州市西湖区330106", member.province + member.city + member.district + member.districtcode);

        int shown = ShadowDialog.getShownDialogs().size(); // one fix is enough: a later one opens no dialog
        Location later = new Location(fix);
        later.setLatitude(23.2);
        later.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 61_000_000_000L); // past the 60 s interval
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(later);
        // Lets any work queued by the second fix run before the dialogs are counted again.
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** a location prompt declined once is asked again on the next tap of activate. */
    @Test
    public void activationAsksForLocationAgainAfterADecline() throws Exception {
        java.lang.reflect.Field instance = ToolsUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // no location cached yet
        com.blankj.utilcode.util.Utils.init((Application) app()); // as the start does, so the request goes through this test's app
        // No permission is granted here and the coarse one is marked as declined before, so the
        // tap must ask again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        MainActivity main = home("13800000001");
        state(main, "语法基础").performClick();
        // The request shows up as a start of the blankj utilcode permission activity, not as a
        // dialog.
        Intent asked = shadowOf((Application) app()).getNextStartedActivity();
        assertTrue(asked != null && asked.getComponent().getClassName().startsWith("com.blankj.utilcode.util.UtilsTransActivity"));
    }

    @Test
    public void activationDialogRefusesEmptyCodeAndShowsServerMessage() {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        // A cached address, even one holding only a province, lets the dialog open without waiting
        // for a fix.
        ToolsUtil.getInstance().setLocalAddress(address);
        MainActivity main = home("13800000001");

        state(main, "语法基础").performClick(); // a location is cached: the dialog opens at once
        Dialog dialog = dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.edit_main_card_num).getVisibility());
        ((TextView) dialog.findViewById(R.id.edit_main_phone_num)).setText("13800000001");
        dialog.findViewById(R.id.tv_activate_confirm).performClick();
        // An empty activation code is refused on the click itself with 请输入激活码 (enter the
        // activation code), so no wait is needed.
        assertEquals("请输入激活码", lastToast());

        state(main, "语法基础").performClick();
        dialog = dialog();
        ((TextView) dialog.findViewById(R.id.edit_main_learn_state)).setText("ZZZZ9999");
        ((TextView) dialog.findViewById(R.id.edit_main_phone_num)).setText("13800000001");
        dialog.findViewById(R.id.tv_activate_confirm).performClick();
        // The server's message, 激活码不存在 (code does not exist), becomes the toast and the row stays
        // not activated.
        assertTrue(waitFor(() -> "激活码不存在".equals(lastToast())));
        assertEquals("未激活此课程", state(main, "语法基础").getText().toString());
    }

    @Test
    public void antiFakeEntryAndGuideFollowTheServer() {
        MainActivity main = home("13800000001");
        // Visible because the stub config has iscaptcha at 1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_anti_fake).getVisibility());
        assertTrue(waitFor(() -> dialog() != null && dialog().findViewById(R.id.frame_guide_other) != null));
        Dialog guide = dialog();
        assertTrue(guide.isShowing());
        // The first tap on the guide shows its second picture, the second closes it, and
        // Utility.getGuidHelp then reports false.
        guide.findViewById(R.id.frame_guide_other).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.img_guide_other2).getVisibility());
        guide.findViewById(R.id.frame_guide_other).performClick();
        assertFalse(guide.isShowing());
        assertFalse(Utility.getGuidHelp(main));
        main.findViewById(R.id.tv_anti_fake).performClick();
        assertEquals(AntiFakeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A second home activity built with iscaptcha at 0 must hide the entry; the value goes
        // back to 1 in finally.
        server.store.config.iscaptcha = 0;
        try {
            MainActivity hidden = home("13800000001");
            assertTrue(waitFor(() -> hidden.findViewById(R.id.tv_anti_fake).getVisibility() == View.GONE));
        } finally {
            server.store.config.iscaptcha = 1;
        }
    }

    @Test
    public void aboutUsShowsTheServersText() {
        MainActivity main = home("13800000001");
        main.findViewById(R.id.tv_about).performClick();
        // Robolectric only records started intents, so AboutActivity is built here from the intent
        // MainActivity sent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(main)).setup().get();
        assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.tv_aggrement_title));
        ShadowWebView web = shadowOf((WebView) about.findViewById(R.id.web_brief_detail));
        // The server's page text is loaded with loadDataWithBaseURL, which ShadowWebView records;
        // waiting avoids reading before it arrives.
        assertTrue(waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("客服电话：400-000-0000"));
    }
}
