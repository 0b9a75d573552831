/*
 * Runs the student-record search flow against the server: the admin's play record is posted once,
 * then a regulator searches by activation code or student number, opens the result screen and the
 * per-course detail list, and pages through that list. Each test starts every screen from the
 * Intent the screen before it launched, so screens are checked in the order a user reaches them.
 * The stored search history and the server's store are shared state, and the tests clear or fill
 * them as they need.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.mvp.CoursePlayRecordParam;
import com.syvitra.education.mvp.MyLearnCourseBean;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.Store;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;

public class SearchStudentRecordActivityTest extends AppTestBase {

    /** The admin (student no. 10002, activation code H2J3K4L5) studied 3700 s of course 1 today. */
    private static boolean studied;

    @Before
    public void adminStudied() {
        if (studied) {
            return;
        }
        studied = true;
        String token = loginAs("13800000002").getMembertoken();
        // 3700 s is 61 min 40 s, which the result screen shows as 61 minutes and 1 hour, and the
        // detail shows as 61:40; 125 s is the 02:05 watch progress the detail asserts.
        api().addPlayRecord(token, new CoursePlayRecordParam("1", "101", "3700", "0", "125")).blockingFirst();
    }

    private static Intent search(SearchStudentRecordActivity activity, String text) {
        EditText edit = activity.findViewById(R.id.edit_search_student_content);
        edit.setText(text);
        // Firing IME_ACTION_SEARCH on the field runs the search as the keyboard's search key
        // would, with no button tap.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The Intent returned is the one the search screen launched, and callers start it as the
        // result screen.
        return nextStarted(activity);
    }

    /** the regulator searches by activation code and sees that student's record and courses. */
    @Test
    public void searchByCodeShowsTheStudentsRecord() {
        loginAs("13800000003");
        Intent found = search(start(SearchStudentRecordActivity.class), "H2J3K4L5");
        SearchStudentResultActivity result = start(SearchStudentResultActivity.class, found);
        View root = result.findViewById(android.R.id.content);
        assertEquals("王老师", text(root, R.id.tv_other_nickname));
        assertEquals("学号：10002", text(root, R.id.tv_other_mine_studentID));
        assertEquals("61", text(root, R.id.tv_today_learn_minute1));
        assertEquals("1", text(root, R.id.tv_today_learn_hour1));
        // Only the first course row is checked; its 1 studied lesson comes from the single play
        // record.
        View row = ((RecyclerView) result.findViewById(R.id.recyle_main_other_record)).getChildAt(0);
        assertTrue(shows(row, "总课时3节 | 已学1节"));
    }

    /** searches are kept as chips (newest first) that search again; an unknown number shows the server's msg; the icon clears them. */
    @Test
    public void historyChipsAndUnknownNumber() {
        loginAs("13800000003");
        // Cleared first so the stored list holds only this test's two searches.
        Utility.clearHistory(app());
        SearchStudentRecordActivity activity = start(SearchStudentRecordActivity.class);
        search(activity, "10002");
        search(activity, "99999");
        // Newest first: 99999 was searched last, so it leads the list.
        assertEquals(Arrays.asList("99999", "10002"), Utility.getSearchRecord(app()));
        // A fresh screen has to read the stored history, so its chips show that the searches were
        // saved and not only held by the first screen.
        SearchStudentRecordActivity again = start(SearchStudentRecordActivity.class);
        TagFlowLayout chips = again.findViewById(R.id.flowlayout_search_history);
        assertTrue(chips.getChildCount() == 2 && shows(chips.getChildAt(0), "99999"));
        // Tapping a chip searches its number again; 99999 matches no student, so the result screen
        // toasts the server's message.
        chips.getChildAt(0).performClick();
        start(SearchStudentResultActivity.class, nextStarted(again));
        assertEquals("未找到该学员", lastToast());
        // The delete icon empties the chips on screen and the stored list alike.
        click(again, R.id.img_delete_all_ids);
        assertEquals(0, chips.getChildCount());
        assertEquals(Collections.emptyList(), Utility.getSearchRecord(app()));
    }

    /** the detail button lists the student's studied items of that course; load-more ends with no more. */
    @Test
    public void detailListsStudiedItems() {
        loginAs("13800000003");
        Intent found = search(start(SearchStudentRecordActivity.class), "10002");
        SearchStudentResultActivity result = start(SearchStudentResultActivity.class, found);
        RecyclerView courses = result.findViewById(R.id.recyle_main_other_record);
        // The detail button of the first course row opens the detail screen for that course.
        courses.getChildAt(0).findViewById(R.id.tv_query_other_detail).performClick();
        OtherDetailRecordActivity detail = start(OtherDetailRecordActivity.class, nextStarted(result));
        RecyclerView rows = detail.findViewById(R.id.recyle_other_record_detail);
        assertEquals(1, rows.getChildCount());
        assertTrue(shows(rows, "第一讲 记叙文阅读方法"));
        assertTrue(shows(rows, "学习时长：61:40"));
        assertTrue(shows(rows, "观看进度：02:05"));
        ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout_other)).autoLoadMore();
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(shows(detail.findViewById(R.id.refreshLayout_other), "没有更多了"));
    }

    /** a course of no lessons shows 0%; a failed refresh or load-more ends it, and the next load-more asks the same page. */
    @Test
    public void failedLoadsEndAndKeepThePage() {
        // Eleven progress rows for member 1 on course 1 and resource 101 give the detail list rows
        // to fetch once loading works again.
        for (int i = 0; i < 11; i++) {
            Store.Progress progress = new Store.Progress();
            progress.member = "1";
            progress.course = "1";
            progress.resource = "101";
            server.store.progress.add(progress);
        }
        loginAs("13800000003");
        // The screen is opened straight from an Intent that carries the course bean, without a
        // search; the two 0 counts in the bean are the no-lessons case.
        OtherDetailRecordActivity detail = start(OtherDetailRecordActivity.class, new Intent(app(), OtherDetailRecordActivity.class)
                .putExtra("learnCourseBean", new MyLearnCourseBean("1", "1", "阅读理解精讲", "", "", "", 0, 0, "101")));
        assertEquals("0%", text(detail.getWindow().getDecorView(), R.id.tv_my_course_progress));
        SmartRefreshLayout layout = detail.findViewById(R.id.refreshLayout_other);
        // get() throws if no member has id 3, so the test depends on that seeded member.
        Store.Member me = server.store.members.stream().filter(m -> m.id.equals("3")).findFirst().get();
        // The refresh and the load-more below run while ismr is 0; afterwards the layout must not
        // be left refreshing.
        me.ismr = 0;
        layout.autoRefresh();
        settle();
        assertFalse(layout.isRefreshing());
        layout.autoLoadMore();
        settle();
        // Set back to 1 before the next load-more; autoLoadMore returns true only when the layout
        // starts a new load, so the earlier one must have ended.
        me.ismr = 1;
        assertTrue(layout.autoLoadMore());
        settle();
        // All eleven added rows must reach the adapter, so none may be lost to the loads that ran
        // while ismr was 0.
        assertEquals(11, ((RecyclerView) detail.findViewById(R.id.recyle_other_record_detail)).getAdapter().getItemCount());
    }
}
