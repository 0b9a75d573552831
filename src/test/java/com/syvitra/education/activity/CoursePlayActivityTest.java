/*
 * Drives the course player against the stub server. It covers the face-check gate when
 * channel_code is 1, face screens whose token request fails, catalog and favourite loading, and
 * posting of watched time on item switch, on leaving and at media end. It also covers playback
 * after stop and restart, and the collect heart. Tests change shared static and server state
 * (channel_code, the media-length and server URL properties, and the store's progress, days and
 * favourite lists). The @After method and explicit clears put this state back. Play time is
 * simulated by idling the main looper for set durations.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.CollectParam;
import com.syvitra.education.utils.Constant;
import com.syvitra.stubserver.Store;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CoursePlayActivityTest extends AppTestBase {

    /**
     * Runs after every test, because channel_code, the media-length property and the progress and
     * day lists would otherwise carry into the next test and break counts such as progress.size().
     */
    @After
    public void reviewModeMediaLengthAndRecords() {
        Constant.channel_code = 0;
        System.clearProperty("syvitra.media.seconds");
        server.store.progress.clear();
        server.store.days.clear();
    }

    private static Intent playerIntent(String courseId, String resourceId) {
        Intent intent = new Intent(app(), CoursePlayActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_resource_id", resourceId);
        return intent;
    }

    /**
     * Builds a repeatable 600-byte random image as Base64. Equal seeds give equal bytes, so seed 1
     * reproduces the stored face image and seed 2 gives a different one.
     */
    private static String image(int seed) {
        byte[] bytes = new byte[600];
        new java.util.Random(seed).nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * The icon's tag holds the drawable id it currently shows, so comparing it with
     * icon_yes_collect gives the heart's state. Unboxing throws if no tag has been set.
     */
    private static boolean collected(CoursePlayActivity player) {
        return (int) player.findViewById(R.id.img_catalog_collect_state).getTag() == R.drawable.icon_yes_collect;
    }

    /** behind the licence check, the face screen searches the captured face; the player follows its answer. */
    @Test
    public void faceCheckLetsTheSamePersonWatchAndClosesThePlayerForAnother() {
        // With channel_code 1 the player opens with the face notice this test clicks through; the
        // @After method resets it to 0.
        Constant.channel_code = 1;
        UserBean user = loginAs("13800000002");
        // Stores a face for this member whose image is seed 1, so a later capture with seed 1
        // matches it and a capture with seed 2 does not.
        Store.Face face = new Store.Face();
        face.group = "lywh001";
        face.user = user.getUserid();
        face.image = image(1);
        face.face_token = "t";
        face.log_id = "1";
        server.store.faces.add(face);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Each pass opens a fresh player. The first pass captures the registered image and the
        // second a different one.
        for (int seed : new int[]{1, 2}) {
            CoursePlayActivity player = start(CoursePlayActivity.class, playerIntent("1", "101"));
            Dialog notice = ShadowDialog.getLatestDialog();
            notice.findViewById(R.id.btn_exist_confirm).performClick();
            // Confirming the notice starts the face screen for a result. Robolectric does not run
            // that activity, so its intent is taken and built by hand.
            Intent faceIntent = shadowOf(player).getNextStartedActivityForResult().intent;
            FaceLivenessExpActivity check = Robolectric.buildActivity(FaceLivenessExpActivity.class, faceIntent).setup().get();
            ImageInfo info = new ImageInfo();
            info.setBase64(image(seed));
            HashMap<String, ImageInfo> images = new HashMap<>();
            images.put("src_0_0.98", info);
            check.onLivenessCompletion(FaceStatusNewEnum.OK, "", images, images, 0);
            assertTrue(waitFor(check::isFinishing));
            // Feeds the face screen's result code and intent back to the player, as if the face
            // screen had returned.
            shadowOf(player).receiveResult(faceIntent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
            settle();
            RecyclerView list = player.findViewById(R.id.rv_catalog_list);
            if (seed == 1) {
                assertFalse(player.isFinishing());
                assertEquals(3, list.getAdapter().getItemCount());
            } else {
                assertEquals("人脸匹配失败，请重新匹配", lastToast());
                assertEquals(1, ShadowToast.shownToastCount());
                assertEquals(1, server.store.violations.size());
                assertTrue(player.isFinishing());
                assertEquals(0, list.getAdapter().getItemCount());
            }
        }
    }

    /** a failed token request answers the player with a mismatch; no main screen opens. */
    @Test
    public void faceScreensAnswerAMismatchWhenTheTokenRequestFails() {
        loginAs("13800000002");
        HashMap<String, ImageInfo> images = new HashMap<>();
        images.put("src_0_0.98", new ImageInfo());
        Intent intent = new Intent(app(), FaceLivenessExpActivity.class).putExtra("activity_type", 1);
        FaceLivenessExpActivity live = Robolectric.buildActivity(FaceLivenessExpActivity.class, intent).setup().get();
        FaceDetectExpActivity detect = Robolectric.buildActivity(FaceDetectExpActivity.class,
                intent.setClass(app(), FaceDetectExpActivity.class)).setup().get();
        // Points the app at a closed local port so that the face token request fails. The finally
        // block restores the stub server URL even if a call throws, so later tests reach the
        // server again.
        System.setProperty("syvitra.server", "http://127.0.0.1:1");
        try {
            live.onLivenessCompletion(FaceStatusNewEnum.OK, "", images, images, 0);
            detect.onDetectCompletion(FaceStatusNewEnum.OK, "", images, images);
        } finally {
            System.setProperty("syvitra.server", server.url());
        }
        for (Activity check : new Activity[]{live, detect}) {
            assertTrue(waitFor(check::isFinishing));
            // No started activity means no main screen was launched; the face screen only sets a
            // result.
            assertNull(nextStarted(check));
            assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
            // The default of true makes the assertion fail if the extra is missing, so the result
            // must carry an explicit false.
            assertFalse(shadowOf(check).getResultIntent().getBooleanExtra("isSamePerson", true));
        }
    }

    /** the header, the heart of the opened item and the catalog rows come from courseresourcelist. */
    @Test
    public void loadsTheCatalogWithHeaderCollectStateAndRows() {
        UserBean user = loginAs("13800000002");
        // Adds the favourite for item 102 before opening the player on it, so the heart has to
        // come up already collected.
        api().addCollect(user.getMembertoken(), new CollectParam("1", "102", "2", "说明文阅读方法")).blockingFirst();
        CoursePlayActivity player = start(CoursePlayActivity.class, playerIntent("1", "102"));
        View root = player.getWindow().getDecorView();
        assertEquals("第二讲 说明文阅读方法", text(root, R.id.tv_playing_catalog_name));
        assertEquals("识别说明方法及其作用。", text(root, R.id.tv_playing_catalog_brief));
        assertTrue(collected(player));
        RecyclerView list = player.findViewById(R.id.rv_catalog_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shows(list, "第三讲 议论文阅读方法"));
        // Clears favourites here because the @After method does not touch this list and other
        // tests count it.
        server.store.favourites.clear();

        // Opening the same course as 13800000001 only gives the toast, and the asserted catalog
        // and heart checks do not apply to that member.
        loginAs("13800000001");
        start(CoursePlayActivity.class, playerIntent("1", "101"));
        assertEquals("请先激活此课程", lastToast());
    }

    /** more than 15 s of play is posted when the item is switched and when leaving; the record shows it. */
    @Test
    public void playOver15sIsRecordedOnSwitchAndLeaveAndShownInTheLearningRecord() {
        loginAs("13800000002");
        CoursePlayActivity player = start(CoursePlayActivity.class, playerIntent("1", "101"));
        click(player, R.id.img_click_play);
        RecyclerView list = player.findViewById(R.id.rv_catalog_list);
        // Each step idles the given seconds and then taps the given row. That is 10 s on item 101
        // before switching to row 1, then 50 s on item 102 before switching to row 2.
        for (int[] step : new int[][]{{10, 1}, {50, 2}}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(step[0]));
            list.findViewHolderForAdapterPosition(step[1]).itemView.performClick();
        }
        assertEquals("第三讲 议论文阅读方法", text(player.getWindow().getDecorView(), R.id.tv_playing_catalog_name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Pressing back leaves the player, and that is the moment the 20 s spent on item 103 is
        // posted.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(player.isFinishing());
        // the 10 s of the first item are not recorded, the 50 s of the second and 20 s of the third are
        assertEquals(2, server.store.progress.size());
        assertEquals("102", server.store.progress.get(0).resource);
        assertEquals("103", server.store.progress.get(1).resource);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.rt_main_tab2);
        // The two records add up to 50 + 20 = 70 s, and the learning tab is expected to show 1 for
        // today's minutes.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_today_learn_minute));
    }

    /** the last item played to its end records its time and the player wraps to the first item. */
    @Test
    public void lastItemPlayedToItsEndIsRecordedAndTheFirstItemPlays() throws Exception {
        // A 30 s media length lets 30 s of idling play item 103 to its end; the @After method
        // clears the property.
        System.setProperty("syvitra.media.seconds", "30");
        loginAs("13800000002");
        CoursePlayActivity player = start(CoursePlayActivity.class, playerIntent("1", "103"));
        click(player, R.id.img_click_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle();
        assertEquals(1, server.store.progress.size());
        assertEquals("103", server.store.progress.get(0).resource);
        // Both the watched time and the position equal the full 30 s length of the item.
        assertEquals(30, server.store.progress.get(0).watched);
        assertEquals(30, server.store.progress.get(0).position);
        RecyclerView list = player.findViewById(R.id.rv_catalog_list);
        // Only row 0 shows the playing marker, which shows the player wrapped from the last item
        // back to the first.
        for (int row = 0; row < 3; row++) {
            View playing = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_playing_left);
            assertEquals(row == 0, playing.getVisibility() == View.VISIBLE);
        }
        SuperPlayerView view = player.findViewById(R.id.sv_videoplayer);
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, view.getPlayerState());
        // mModel is private, so reflection is used to read the URL the player was handed for the
        // first item.
        Field model = SuperPlayerView.class.getDeclaredField("mModel");
        model.setAccessible(true);
        assertEquals("https://media-cdn.example/uploads/video/yuwen-01.mp4", ((SuperPlayerModel) model.get(view)).url);
    }

    /** an item left before its first progress report is not charged the previous item's time. */
    @Test
    public void itemLeftBeforeItsFirstProgressIsNotRecorded() {
        loginAs("13800000002");
        CoursePlayActivity player = start(CoursePlayActivity.class, playerIntent("1", "101"));
        click(player, R.id.img_click_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        RecyclerView list = player.findViewById(R.id.rv_catalog_list);
        // After 50 s on item 101, item 102 is opened and left after 100 ms, before any progress
        // report. Only 101's record may exist, so 102 must not be charged 101's time.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals(1, server.store.progress.size());
        assertEquals("101", server.store.progress.get(0).resource);
    }

    /** back from another screen without recreation, the item plays on and its end advances. */
    @Test
    public void playbackGoesOnAndAdvancesAfterTheScreenComesBack() {
        System.setProperty("syvitra.media.seconds", "30");
        loginAs("13800000002");
        ActivityController<CoursePlayActivity> controller =
                Robolectric.buildActivity(CoursePlayActivity.class, playerIntent("1", "103")).setup();
        settle();
        CoursePlayActivity player = controller.get();
        click(player, R.id.img_click_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Takes the same activity instance through pause, state save, stop, restart, start and
        // resume without recreating it, as when another screen covers it and then closes.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        // 20 s before plus 10 s after equals the 30 s media length, so item 103 ends while the
        // screen is back. The player should then move to row 0 and keep playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        RecyclerView list = player.findViewById(R.id.rv_catalog_list);
        View first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_playing_left);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, ((SuperPlayerView) player.findViewById(R.id.sv_videoplayer)).getPlayerState());
    }

    /** the heart adds and removes the playing item's favourite, and follows the server. */
    @Test
    public void heartCollectsAndUncollectsThePlayingItem() {
        loginAs("13800000002");
        CoursePlayActivity player = start(CoursePlayActivity.class, playerIntent("1", "103"));
        assertFalse(collected(player));
        // Each tap of the heart goes to the server. The store then holds exactly item 103 after
        // the first tap and nothing after the second.
        click(player, R.id.img_catalog_collect_state);
        assertTrue(collected(player));
        assertEquals(1, server.store.favourites.size());
        assertEquals("103", server.store.favourites.get(0).resource);
        click(player, R.id.img_catalog_collect_state);
        assertFalse(collected(player));
        assertTrue(server.store.favourites.isEmpty());
    }
}
