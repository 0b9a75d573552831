/*
 * Tests the favourites screen against favourites added through the API. It checks the empty state,
 * reloading on resume, and the newest-first order. It checks deleting checked rows, the toast when
 * nothing is checked, and select-all. It also checks that a check mark stays with its item while
 * scrolling recycles views, and that a row opens the player. The server's favourite list is shared
 * between tests, so most tests clear it at the end.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.CollectParam;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyCollectListActivityTest extends AppTestBase {

    /**
     * The course id is the first character of the resource id, so "102" gives course "1" and "301"
     * gives course "3". The third argument is always "1".
     */
    private static void collect(UserBean user, String resource, String title) {
        api().addCollect(user.getMembertoken(), new CollectParam(resource.substring(0, 1), resource, "1", title)).blockingFirst();
    }

    private static RecyclerView list(MyCollectListActivity screen) {
        return screen.findViewById(R.id.rv_collect_list);
    }

    /**
     * Measures and lays out the list at 1000 by 2000 px before looking up the holder, so the
     * holder exists for a bound row.
     */
    private static View row(MyCollectListActivity screen, int position) {
        RecyclerView list = list(screen);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** the favourites load on every resume, newest first; none gives the empty view. */
    @Test
    public void listsFavouritesOnResumeAndShowsTheEmptyViewWhenNone() {
        UserBean user = loginAs("13800000002");
        ActivityController<MyCollectListActivity> controller = Robolectric.buildActivity(MyCollectListActivity.class).setup();
        settle();
        MyCollectListActivity screen = controller.get();
        // Before any favourite exists, the empty view is visible and both the list and the delete
        // toggle are hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_collect_empty).getVisibility());
        assertEquals(View.GONE, list(screen).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_collect_delete_state).getVisibility());

        collect(user, "101", "记叙文阅读方法");
        collect(user, "103", "议论文阅读方法");
        // A pause and resume on the same instance must reload the list with the two new
        // favourites.
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.linear_collect_empty).getVisibility());
        assertEquals(2, list(screen).getAdapter().getItemCount());
        // Newest first means row 0 is item 103, the last one added.
        View first = row(screen, 0);
        assertEquals("阅读理解精讲", text(first, R.id.tv_collect_course_name));
        assertEquals("议论文阅读方法", text(first, R.id.tv_collect_catalog_name));
        // The add time must equal today's date in the device's default time zone, formatted as
        // yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(first, R.id.tv_collect_addtime));
        server.store.favourites.clear();
    }

    /** checked rows are deleted, "select all" deletes the rest; nothing checked only toasts. */
    @Test
    public void deletesCheckedFavouritesAndThenAll() {
        UserBean user = loginAs("13800000002");
        collect(user, "101", "记叙文阅读方法");
        collect(user, "102", "说明文阅读方法");
        collect(user, "103", "议论文阅读方法");
        MyCollectListActivity screen = start(MyCollectListActivity.class);
        click(screen, R.id.tv_collect_delete_state);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_collect_delete).getVisibility());
        // Deleting with nothing checked only shows the toast and leaves all rows in place.
        click(screen, R.id.tv_collect_delete);
        assertEquals("请选择要删除的课程", lastToast());

        // In newest-first order row 1 is item 102. Deleting it leaves items 103 and 101.
        row(screen, 1).findViewById(R.id.cb_collect_state).performClick();
        click(screen, R.id.tv_collect_delete);
        assertEquals("删除成功", lastToast());
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertTrue(shows(list(screen), "议论文阅读方法"));
        assertTrue(shows(list(screen), "记叙文阅读方法"));

        // Select-all marks the two remaining rows. Deleting them must show the empty view and
        // leave the server store empty.
        click(screen, R.id.tv_collect_select_all);
        click(screen, R.id.tv_collect_delete);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_collect_empty).getVisibility());
        assertTrue(server.store.favourites.isEmpty());
    }

    /** a checked row stays checked when scrolling reuses its view for other rows. */
    @Test
    public void checkedRowSurvivesScrolling() {
        UserBean user = loginAs("13800000002");
        for (String resource : new String[]{"101", "102", "103", "201", "202", "203", "301", "302"}) collect(user, resource, "");
        MyCollectListActivity screen = start(MyCollectListActivity.class);
        click(screen, R.id.tv_collect_delete_state);
        row(screen, 0).findViewById(R.id.cb_collect_state).performClick();
        // Shrinking the list to 160 px high leaves only a few rows laid out. Eight scrolls of 80
        // px, 640 px in all, then move row 0 out of view so its view is reused for other rows.
        list(screen).layout(0, 0, 1000, 160);
        for (int i = 0; i < 8; i++) list(screen).scrollBy(0, 80);
        click(screen, R.id.tv_collect_delete);
        assertEquals("删除成功", lastToast());
        // Exactly one of the eight favourites is removed, so the check stayed with the first item
        // and did not spread to the rows that reused its view.
        assertEquals(7, list(screen).getAdapter().getItemCount());
        server.store.favourites.clear();
    }

    /** a row opens the player on that item. */
    @Test
    public void rowOpensThePlayerOnTheFavourite() {
        UserBean user = loginAs("13800000002");
        collect(user, "102", "说明文阅读方法");
        MyCollectListActivity screen = start(MyCollectListActivity.class);
        // The intent started by row 0 is run as a real player, whose heading must name item 102.
        row(screen, 0).performClick();
        Intent intent = nextStarted(screen);
        assertEquals(CoursePlayActivity.class.getName(), intent.getComponent().getClassName());
        CoursePlayActivity player = start(CoursePlayActivity.class, intent);
        assertEquals("第二讲 说明文阅读方法", text(player.getWindow().getDecorView(), R.id.tv_playing_catalog_name));
        server.store.favourites.clear();
    }
}
