/*
 * Drives the admin dashboard screens against the shared stub store. The before-hook makes one
 * activation today through the app's own API call and adds one enrolment dated a day back. Each
 * test then logs in as the admin account and checks the counts, the today and yesterday lists, or
 * the area list. The store outlives single tests here, so the paging test removes what it adds and
 * restores the admin flag in a finally block.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.mvp.ActivateCodeParam;
import com.syvitra.stubserver.Store;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The admin dashboard and its lists: users activated today and yesterday, users by area. */
public class OASystemActivityTest extends AppTestBase {

    /** One activation today through the app's request, one yesterday in the server's records. */
    @Before
    public void activations() {
        // The store is shared by the tests of this class, so once it holds more than one enrolment
        // the activations from an earlier run are taken as present; adding them again would push
        // the today and yesterday counts above the 1 asserted below.
        if (server.store.enrolments.size() > 1) return;
        String token = loginAs("13800000001").getMembertoken();
        api().activiteCourse(token, null, null, null, null,
                new ActivateCodeParam("E5F6G7H8", "1", "", "13800000001")).blockingFirst();
        Store.Enrolment e = new Store.Enrolment();
        e.member = "3";
        e.course = "2";
        // Time is in epoch seconds; subtracting 86400, one day, makes this yesterday's activation.
        e.time = System.currentTimeMillis() / 1000 - 86400;
        server.store.enrolments.add(e);
    }

    @Test
    public void dashboardShowsTheCounts() {
        loginAs("13800000002");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rt_main_tab4);
        click(main, R.id.tv_mine_oa);
        OASystemActivity oa = start(OASystemActivity.class, nextStarted(main));
        View root = oa.getWindow().getDecorView();
        assertEquals("3", text(root, R.id.tv_activate_user_count));
        assertEquals("注册用户总量:6", text(root, R.id.tv_register_user_count));
        assertEquals("1", text(root, R.id.tv_today_user_count));
        assertEquals("1", text(root, R.id.tv_yesterday_user_count));
        assertTrue(shows(root, "广东省"));
        ProgressBar client = oa.findViewById(R.id.progress_client);
        // The client bar uses the 6 registered users as its maximum.
        assertEquals(6, client.getMax());
        assertEquals(1, client.getProgress());
    }

    @Test
    public void listsUsersActivatedTodayAndYesterday() {
        loginAs("13800000002");
        OASystemActivity oa = start(OASystemActivity.class);
        click(oa, R.id.tv_today_to_info);
        // Each link opens its own ActivateUserInfoActivity from the intent the overview fired, and
        // each list must leave out the other day's member.
        View today = start(ActivateUserInfoActivity.class, nextStarted(oa)).getWindow().getDecorView();
        assertEquals("今日新增激活量", text(today, R.id.tv_day_title));
        assertTrue(shows(today, "小明同学"));
        assertFalse(shows(today, "李监管"));
        click(oa, R.id.tv_yesterday_to_info);
        View yesterday = start(ActivateUserInfoActivity.class, nextStarted(oa)).getWindow().getDecorView();
        assertEquals("昨日新增激活量", text(yesterday, R.id.tv_day_title));
        assertTrue(shows(yesterday, "李监管"));
        assertFalse(shows(yesterday, "小明同学"));
    }

    /** a failed load-more ends and gives its page back; a failed refresh ends */
    @Test
    public void activatedUsersPageOnAfterAFailure() {
        // Ten enrolments dated now join the setup's one, giving 11 for today: a first page of 10
        // and one row for a load-more.
        List<Store.Enrolment> added = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Store.Enrolment e = new Store.Enrolment();
            e.member = "1";
            e.course = "3";
            e.time = System.currentTimeMillis() / 1000;
            added.add(e);
        }
        server.store.enrolments.addAll(added);
        Store.Member admin = server.store.members.stream().filter(m -> m.id.equals("2")).findFirst().get();
        loginAs("13800000002");
        try {
            ActivateUserInfoActivity a = start(ActivateUserInfoActivity.class);
            RecyclerView list = a.findViewById(R.id.rv_activae_user);
            SmartRefreshLayout more = a.findViewById(R.id.refreshLayout_user);
            assertEquals(10, list.getAdapter().getItemCount());
            // With isoa at 0 this load-more fails; the next one still brings row 11, so the failed
            // page number was given back rather than skipped.
            admin.isoa = 0;
            assertTrue(more.autoLoadMore());
            settle();
            admin.isoa = 1;
            assertTrue(more.autoLoadMore());
            settle();
            assertEquals(11, list.getAdapter().getItemCount());
            admin.isoa = 0;
            assertTrue(more.autoRefresh());
            settle();
            assertFalse(more.isRefreshing());
        } finally {
            // Restored even when an assertion fails, since the store is shared; otherwise the
            // dashboard test would count 11 activations today.
            admin.isoa = 1;
            server.store.enrolments.removeAll(added);
        }
    }

    @Test
    public void listsUsersByArea() {
        loginAs("13800000002");
        OASystemActivity oa = start(OASystemActivity.class);
        click(oa, R.id.tv_user_data_more);
        UserAreaActivity areas = start(UserAreaActivity.class, nextStarted(oa));
        View row = areas.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.rv_area_user_list).getChildAt(0);
        assertEquals("广东省", text(row, R.id.tv_area_name));
        assertEquals("4", text(row, R.id.tv_area_user_count));
        assertEquals(6, row.<ProgressBar>findViewById(R.id.progress_user_area).getMax());
    }
}
