/*
 * Checks the public-class tab of the main screen and the class page it opens, against the stub
 * store shared by this class's tests. The helpers log in, switch to the fifth tab and open the
 * first row's page from the intent the tab fired. The tests then check the page URL loaded into
 * the WebView and the video URL given to the player. They also check the web view's mixed-content
 * setting and that sharing to WeChat uses the class link.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.stubserver.Store;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** the public classes tab, watching one and sharing one. */
public class PublicCourseActivityTest extends AppTestBase {

    private static View row(MainActivity main, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only visible
        // positions can be asked for.
        RecyclerView rv = main.findViewById(R.id.rv_trial_course);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The public classes tab of the main screen. */
    private static MainActivity publicClassesTab() {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rt_main_tab5);
        return main;
    }

    /** Opens the first public class from the tab. */
    private static PublicCourseActivity openFirstClass() {
        MainActivity main = publicClassesTab();
        row(main, 0).performClick();
        return start(PublicCourseActivity.class, nextStarted(main));
    }

    @Test
    public void listsPublicClassesAndToastsWhenThereAreNone() {
        MainActivity main = publicClassesTab();
        assertEquals("高效记忆法", text(row(main, 0), R.id.tv_trial_class_name));
        assertEquals("作文开头的五种写法", text(row(main, 1), R.id.tv_trial_class_name));

        // The store is not restarted in this class, so the classes are copied and put back in
        // finally for the other tests.
        List<Store.Banner> kept = new ArrayList<>(server.store.classes);
        server.store.classes.clear();
        try {
            // Leaving the tab and coming back makes it ask the server again, and with no classes
            // the tab shows a toast.
            click(main, R.id.rt_main_tab1);
            click(main, R.id.rt_main_tab5);
            assertEquals("暂无公开课", lastToast());
        } finally {
            server.store.classes.addAll(kept);
        }
    }

    @Test
    public void watchingOnePlaysItsVideoAndLoadsItsPage() {
        PublicCourseActivity page = openFirstClass();
        WebView web = page.findViewById(R.id.web_public_act);
        assertEquals(server.url() + "/oss/edu/page/class-1.html", shadowOf(web).getLastLoadedUrl());

        click(page, R.id.img_public_click_play);
        SuperPlayerView player = page.findViewById(R.id.sv_public_videoplayer);
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, player.getPlayerState());
        // The player keeps its model in the private field mModel, read by reflection to check
        // which video URL it was given.
        SuperPlayerModel model = ReflectionHelpers.getField(player, "mModel");
        assertEquals(server.url() + "/oss/edu/video/class-1.mp4", model.url);
    }

    /** A page opened without a class loads nothing; a class page lets no insecure content in. */
    @Test
    public void opensWithoutAClassAndLetsNoInsecureContentIn() {
        PublicCourseActivity page = start(PublicCourseActivity.class);
        WebView web = page.findViewById(R.id.web_public_act);
        // Started with no class in the intent, the page leaves its WebView without a URL.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void sharingOneToWeChatSharesItsLink() throws Exception {
        PublicCourseActivity page = openFirstClass();
        // as Android does, the page starts in the orientation its manifest entry asks for
        page.setRequestedOrientation(page.getPackageManager().getActivityInfo(page.getComponentName(), 0).screenOrientation);
        click(page, R.id.tv_public_play_share);
        // The share popup is found as the application's latest popup window, opened by the click
        // above.
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        settle();
        assertEquals("分享成功", lastToast());
        // The first ShareAction log entry must name the class page file, so the shared link points
        // at the class shown.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("class-1.html"));
    }
}
