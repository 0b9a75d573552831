/*
 * Opens the "my courses" screen twice. The first time, as a member without courses, it must show
 * the empty view. The second time, as 13800000002 after a lesson-less course has been added and
 * enrolled in the server store, it must show the rows. It checks that both rows show 0% and that
 * tapping the first row starts the player on course 1 at item 101.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.stubserver.Store;
import org.junit.Test;

public class MyActiveCourseActivityTest extends AppTestBase {

    /** from "my courses": nothing activated shows the empty view; an activated course is a row that opens the player. */
    @Test
    public void listsMyCoursesAndOpensThePlayer() {
        loginAs("13800000001");
        MyActiveCourseActivity none = start(MyActiveCourseActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.linear_course_empty).getVisibility());
        // a course without lessons yet counts as 0%
        Store.Course empty = new Store.Course();
        empty.id = "90";
        empty.cate_id = "1";
        empty.name = "尚无课时";
        server.store.courses.add(empty);
        Store.Enrolment enrolment = new Store.Enrolment();
        enrolment.member = "2";
        enrolment.course = "90";
        server.store.enrolments.add(enrolment);
        loginAs("13800000002");
        MyActiveCourseActivity mine = start(MyActiveCourseActivity.class);
        assertEquals(View.GONE, mine.findViewById(R.id.linear_course_empty).getVisibility());
        RecyclerView list = mine.findViewById(R.id.recyle_act_my_record);
        // getChildAt counts laid-out child views, so this expects the new course at the second
        // child and the seeded course at the first.
        assertTrue(shows(list.getChildAt(1), "尚无课时") && shows(list.getChildAt(1), "0%"));
        View row = list.getChildAt(0);
        assertTrue(shows(row, "阅读理解精讲") && shows(row, "0%"));
        row.performClick();
        Intent play = nextStarted(mine);
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        // The row opens the player on course 1 at its first item, 101.
        assertEquals("1", play.getStringExtra("course_id"));
        assertEquals("101", play.getStringExtra("course_resource_id"));
    }
}
