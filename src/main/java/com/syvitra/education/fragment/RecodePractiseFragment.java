/*
 * Shows a learner's study record: today's minutes, total hours, days studied, a line chart of
 * daily watch time, and a list of the courses studied. When the view is created, and each time the
 * fragment is shown again, it asks the presenter for the member record and the course-record list
 * using the current user's token. The presenter answers through the PrepareExamContract.View
 * callbacks. getMemberrecordSuccess fills the counters and calls setLineData for the chart, and
 * getMyCourseListSuccess refills the list that the adapter shares. Most of the other callbacks are
 * left empty.
 */
package com.syvitra.education.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.syvitra.education.BaseInjectFragment;
import com.syvitra.education.R;
import com.syvitra.education.activity.CoursePlayActivity;
import com.syvitra.education.activity.SearchStudentRecordActivity;
import com.syvitra.education.adapter.MyStudyCourseAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AntiFakeStateBean;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.LearnCourseBean;
import com.syvitra.education.mvp.LearnRecordBean;
import com.syvitra.education.mvp.MainTypeCourseBean;
import com.syvitra.education.mvp.ManageTeacherBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.mvp.MyLearnCourseBean;
import com.syvitra.education.mvp.OtherDetailBean;
import com.syvitra.education.mvp.OtherRecordBean;
import com.syvitra.education.mvp.PrepareExamContract;
import com.syvitra.education.mvp.PrepareExamPresenter;
import com.syvitra.education.mvp.StudyMethordBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.CurveChart;
import com.syvitra.education.view.LineChartManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class RecodePractiseFragment extends BaseInjectFragment<PrepareExamPresenter> implements PrepareExamContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private CurveChart corveChart_data;
    private TextView tv_continute_learn_days;
    private TextView tv_record_search_other;
    private TextView tv_today_learn_minute;
    private TextView tv_today_learn_hour;
    private LineChart lineChart1;
    private RecyclerView recyle_main_my_record;
    private TextView tv_record_empty;

    private List<MainTypeCourseBean> mCourseList = new ArrayList<>();
    private MyStudyCourseAdapter myStudyCourseAdapter;

    private List<MyLearnCourseBean> mMyCourseRecodeList = new ArrayList<>();

    /**
     * Stores both strings in the arguments Bundle, so onCreate can read them back after the
     * framework recreates the fragment.
     */
    public static RecodePractiseFragment newInstance(String param1, String param2) {
        RecodePractiseFragment fragment = new RecodePractiseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_main_record_practise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Copied from the keys that newInstance wrote. Both stay null when no arguments were
            // set.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout id that getLayoutId returns, without attaching it to the
        // container.
        return inflater.inflate(R.layout.layout_main_record_practise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The dialog is dismissed only by getMemberrecordSuccess or getMemberrecordFail. The
        // course-list callbacks leave it alone.
        showProgressDialog();
        // Both requests go out together with the logged-in user's token, and their results arrive
        // through separate callbacks in no fixed order.
        mPresenter.getMemberrecord(ToolsUtil.getInstance().getUerBean().getMembertoken());
        mPresenter.getMyCourseRecordList(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes both data sets each time the fragment becomes visible again, this time without
        // a progress dialog.
        if(!hidden) {
            mPresenter.getMemberrecord(ToolsUtil.getInstance().getUerBean().getMembertoken());
            mPresenter.getMyCourseRecordList(ToolsUtil.getInstance().getUerBean().getMembertoken());
        }
    }


    private void initView(View view) {
        tv_record_search_other = view.findViewById(R.id.tv_record_search_other);
        tv_today_learn_minute = view.findViewById(R.id.tv_today_learn_minute);
        tv_continute_learn_days = view.findViewById(R.id.tv_continute_learn_days);
        tv_today_learn_hour = view.findViewById(R.id.tv_today_learn_hour);
        lineChart1 = view.findViewById(R.id.line_chart1);
        recyle_main_my_record = view.findViewById(R.id.recyle_main_my_record);
        tv_record_empty = view.findViewById(R.id.tv_record_empty);

        // The adapter holds this same list instance, so getMyCourseListSuccess must change its
        // contents in place rather than replace the field.
        myStudyCourseAdapter = new MyStudyCourseAdapter(getActivity(), mMyCourseRecodeList, false, callback);
        recyle_main_my_record.setAdapter(myStudyCourseAdapter);

        tv_record_search_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchStudentRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A tap on a course row opens CoursePlayActivity with the row's course_id and
     * course_resource_id as extras. The three-argument variant does nothing here.
     */
    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<MyLearnCourseBean>() {
        @Override
        public void onItemClick(int position, MyLearnCourseBean bean) {
            Intent intent = new Intent(getActivity(), CoursePlayActivity.class);
            intent.putExtra("course_id", bean.getCourse_id());
            intent.putExtra("course_resource_id", bean.getCourse_resource_id());
            startActivity(intent);
        }

        @Override
        public void onItemClick(int position, MyLearnCourseBean bean, boolean isDownload) {
        }
    };

    @Override
    public void activiteCourseFail(String msg) {

    }

    @Override
    public void activiteCourseSuccess(String code) {

    }

    @Override
    public void getPrepareExamListFail() {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> priList) {

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void getBannersFail(String msg) {
    }

    @Override
    public void getBannersSuccess(List<BannerBean> mBannerList) {
    }

    @Override
    public void saveStudyPlanFail(String msg) {

    }

    @Override
    public void saveStudyPlanSuccess(String code) {
    }


    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> manageTeacherList) {

    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> studyMethordList) {

    }

    @Override
    public void getMsgCountAndNewFail(String msg) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean messageNewBean) {

    }

    @Override
    public void getMyCourseListFail(String msg) {

    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> myLearnCourseList) {
        // When the result is null or empty, the old rows are kept in the adapter but hidden, and
        // the empty-state text is shown instead.
        if(myLearnCourseList != null && myLearnCourseList.size() > 0){
            if(mMyCourseRecodeList != null && mMyCourseRecodeList.size() > 0){
                mMyCourseRecodeList.clear();
            }
            // Example: with 3 old rows and 5 new ones, the list ends with the 5 new rows.
            mMyCourseRecodeList.addAll(myLearnCourseList);
            myStudyCourseAdapter.notifyDataSetChanged();
            recyle_main_my_record.setVisibility(View.VISIBLE);
            tv_record_empty.setVisibility(View.GONE);
        }else {
            recyle_main_my_record.setVisibility(View.GONE);
            tv_record_empty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void searchOtherRecordSuccess(OtherRecordBean otherRecord) {

    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean otherDetailList) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean bean) {

    }

    @Override
    public void showRequestFail(String msg) {

    }


    @Override
    public void getMemberrecordSuccess(LearnCourseBean learnCourseBean) {
        dismissProgressDialog();
        if (learnCourseBean != null) {
            // An ismr of 0 hides the search-other link. INVISIBLE keeps its layout space, so the
            // neighbouring views do not shift.
            if(learnCourseBean.getIsmr() == 0){
                tv_record_search_other.setVisibility(View.INVISIBLE);
            }else {
                tv_record_search_other.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(learnCourseBean.getToday_watch_time())) {
                // The value is taken as seconds and shown as whole minutes by integer division, so
                // 119 shows 1. A non-numeric string throws NumberFormatException.
                long second = Long.parseLong(learnCourseBean.getToday_watch_time());
                tv_today_learn_minute.setText("" + second / 60);
            }
            if (!TextUtils.isEmpty(learnCourseBean.getTotal_watch_time())) {
                // Converts total seconds to hours and cuts the text one digit after the decimal
                // point without rounding. For example, 4000 gives 1.111… and shows "1.1", and 3600
                // gives "1.0".
                double hour = Long.parseLong(learnCourseBean.getTotal_watch_time()) / 3600.0;
                String hourStr = "" + hour;
                int firstPointIndex = hourStr.indexOf(".");
                int subEnd = firstPointIndex + 2;
                tv_today_learn_hour.setText("" + hourStr.substring(0, subEnd));
            }
            // The day count is shown as it comes, with no null or empty check.
            tv_continute_learn_days.setText("" + learnCourseBean.getSum_watch_day());
            List<LearnRecordBean> daylist = learnCourseBean.getDaylist();
            if (daylist != null && daylist.size() > 0) {
                Calendar calendarTime = GregorianCalendar.getInstance();
                calendarTime.setTime(new Date());
                calendarTime.add(Calendar.DAY_OF_MONTH, -2);
                Date date = calendarTime.getTime();

                // The chart is redrawn only when the day list has entries. With an empty list, the
                // previous chart stays.
                setLineData(daylist);
            }
        }

    }

    /**
     * Draws one point per day record, where the last record is today and each earlier record is
     * one day further back. Point heights are in minutes, and the Y axis top is rounded to a
     * multiple of 4.
     */
    private void setLineData(List<LearnRecordBean> learnRecordList) {
        LineChartManager lineChartManager = new LineChartManager(lineChart1);
        ArrayList weeks = new ArrayList();
        for(int i=0;i<learnRecordList.size();i++){
            // Days counted back from today. With 7 records, index 0 is 6 days ago and index 6 is
            // today.
            int dayAgo = learnRecordList.size() - i -1;
            if(dayAgo>0) {
                Calendar calendarTime = GregorianCalendar.getInstance();
                calendarTime.setTime(new Date());
                calendarTime.add(Calendar.DAY_OF_MONTH, -dayAgo);
                // Calendar.MONTH counts from 0, so 1 is added to get month numbers from 1 to 12. A
                // date in early March gives the label "3.1".
                int month = calendarTime.get(Calendar.MONTH) + 1;
                if(month == 13){
                    month = 1;
                }
                weeks.add(month+"."+calendarTime.get(Calendar.DAY_OF_MONTH));

            }else {
                // The final record, where dayAgo is 0, is labelled as today instead of with a
                // date.
                weeks.add("今日");
            }
        }
        for (int i = 0; i < weeks.size(); i++) {
            Log.e("=========：", weeks.get(i) + "");

        }
        int perMaxHeight = 0;
        int perMinHeight = 0;
        List<List<Integer>> numbersList = new ArrayList<>();
        // Builds four lists from the same records. Each list holds one minute value per record, in
        // list order.
        for (int j = 0; j < 4; j++) {
            List<Integer> numbers = new ArrayList<>();
            for (int i = 0; i < learnRecordList.size(); i++) {
                // Each day's seconds are rounded up to whole minutes, e.g. 61 gives 2, 60 gives 1
                // and 0 gives 0. A non-numeric value throws NumberFormatException.
                int seconds = Integer.parseInt(learnRecordList.get(i).getSum_watch_times());
                int minuteHeight;
                if(seconds % 60 > 0){
                    minuteHeight = seconds / 60+1;
                }else {
                    minuteHeight = seconds / 60;
                }

                // Tracks the largest minute value, which sizes the Y axis below.
                if(perMaxHeight < minuteHeight){
                    perMaxHeight = minuteHeight;
                }
                if(perMinHeight > minuteHeight){
                    perMinHeight = minuteHeight;
                }
                numbers.add(minuteHeight);
            }
            numbersList.add(numbers);
        }
        // round the axis maximum up to a multiple of 4
        if(perMaxHeight != 0) {
            int remainder = perMaxHeight % 4;
            if(remainder > 0){
                // Example: a maximum of 13 leaves a remainder of 1, so it becomes 16. A maximum of
                // 12 stays 12.
                perMaxHeight = perMaxHeight+ 4 - remainder;
            }
        }else {
            // When every day is 0 minutes, the axis still gets a top of 4 rather than 0.
            perMaxHeight = 4;
        }
        ArrayList colors = new ArrayList();
        Drawable drawable = getResources().getDrawable(R.drawable.drawable_57);
        // Only the first series is passed to the chart, together with the day labels, the green
        // colour and the fill drawable.
        lineChartManager.showLineChart(weeks, numbersList.get(0), "", getResources().getColor( R.color.green_57), drawable);

        lineChartManager.setDescription("");


        // The Y axis runs from 0 up to the rounded maximum, for example 0 to 16.
        lineChartManager.setYAxis(perMaxHeight, 0f, 5);

        // Makes the MPAndroidChart LineChart re-read its data after the new data set is applied.
        lineChart1.notifyDataSetChanged();
    }

    /**
     * Styles the CurveChart and fills it with 24 random values. Each value is nextFloat() times 60
     * minus 10, which falls in [-10, 50).
     */
    private void setData() {
        corveChart_data.setBrokenLineLTRB(40, 10, 10, 5);// 距离左上右下的margin
        corveChart_data.setRadius(2.5f); // 圆的半径
        corveChart_data.setCircleWidth(1);// 圆的宽度
        corveChart_data.setBorderTextSize(10);
        corveChart_data.setBrokenLineTextSize(10);// 折线旁边的字体
        corveChart_data.setMaxVlaue(65.23f);// 最大值
        corveChart_data.setMinValue(-10.123f);// 最小值
        corveChart_data.setNumberLine(5);// 横坐标的平均折线
        corveChart_data.setBorderWidth(1);// 边框的宽度
        corveChart_data.setBrokenLineWidth(1.5f);// 折线的宽度
        corveChart_data.setBorderTransverseLineWidth(0.3f);// 横向的坐标轴虚线的宽度

        Random random = new Random();
        float[] values = new float[24];
        for (int i = 0; i < 24; i++) {
            values[i] = random.nextFloat() * 60 - 10;
        }

        corveChart_data.setValue(values);
    }

    @Override
    public void getMemberrecordFail() {
        // Only the progress dialog is closed. The views keep whatever they showed before.
        dismissProgressDialog();
    }
}
