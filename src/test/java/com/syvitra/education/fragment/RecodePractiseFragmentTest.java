/*
 * Checks the second tab of MainActivity after one play record of 3700 s is added through the API
 * before the activity starts, so the tab's first load already includes it. Its figures, chart and
 * course row are read from the views under the record list's root view.
 */
package com.syvitra.education.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.activity.CoursePlayActivity;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.education.mvp.CoursePlayRecordParam;
import org.junit.Test;

public class RecodePractiseFragmentTest extends AppTestBase {

    /** the second tab shows today's minutes, total hours, days, the chart and my course; a row opens the player. */
    @Test
    public void secondTabShowsMyStudyAndCourses() {
        String token = loginAs("13800000002").getMembertoken();
        api().addPlayRecord(token, new CoursePlayRecordParam("1", "101", "3700", "0", "3700")).blockingFirst();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rt_main_tab2);
        View tab = main.findViewById(R.id.recyle_main_my_record).getRootView();
        // 3700 s is 61 min 40 s, shown as 61 whole minutes, while the chart rounds the same time
        // up to 62; waiting covers the load.
        assertTrue(waitFor(() -> text(tab, R.id.tv_today_learn_minute).equals("61")));
        // 3700 s is about 1.03 hours, shown with one decimal.
        assertEquals("1.0", text(tab, R.id.tv_today_learn_hour));
        assertEquals("1", text(tab, R.id.tv_continute_learn_days));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_record_search_other).getVisibility());
        LineChart chart = tab.findViewById(R.id.line_chart1);
        // 3700 s today are 62 whole minutes (rounded up): the axis goes up to the next multiple of 4
        assertEquals(64f, chart.getAxisLeft().getAxisMaximum(), 0);
        // X index 6, the seventh point, is labelled 今日 (today).
        assertEquals("今日", chart.getXAxis().getValueFormatter().getFormattedValue(6));
        RecyclerView list = tab.findViewById(R.id.recyle_main_my_record);
        View row = list.getChildAt(0);
        assertTrue(shows(row, "阅读理解精讲"));
        assertTrue(shows(row, "第一讲 记叙文阅读方法"));
        assertEquals("33%", text(row, R.id.tv_my_course_progress));
        row.performClick();
        Intent play = nextStarted(main);
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("101", play.getStringExtra("course_resource_id"));
    }
}
