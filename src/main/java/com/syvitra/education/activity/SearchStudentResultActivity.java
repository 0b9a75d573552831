/*
 * Shows another student's study record. On creation it reads the "studentID" extra, shows a
 * progress dialog and asks the presenter for that student's record, using the logged-in member
 * token. The presenter answers through the View callbacks. searchOtherRecordSuccess fills in the
 * header, the watch-time counters, a line chart of daily minutes and the course list, while the
 * failure callbacks close the dialog. The course list lives in mMyCourseRecodeList, which the
 * adapter also holds, so it is refilled in place and followed by notifyDataSetChanged. Most other
 * contract callbacks have empty bodies here.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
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
import com.syvitra.education.mvp.OtherStudentBean;
import com.syvitra.education.mvp.PrepareExamContract;
import com.syvitra.education.mvp.PrepareExamPresenter;
import com.syvitra.education.mvp.SearchOtherParam;
import com.syvitra.education.mvp.StudyMethordBean;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.LineChartManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 简述：主页学习记录界面
 */
public class SearchStudentResultActivity extends BaseInjectActivity<PrepareExamPresenter> implements PrepareExamContract.View {

    private ImageView img_other_header;
    private TextView tv_other_nickname;
    private TextView tv_other_mine_studentID;
    private TextView tv_today_learn_minute, tv_today_learn_hour;
    private TextView tv_continute_learn_days;
    private LineChart lineChart;
    private RecyclerView recyle_main_other_record;
    private List<MainTypeCourseBean> mCourseList = new ArrayList<>();
    /**
     * This same list instance is handed to the adapter in initView, so it must be cleared and
     * refilled rather than replaced, or the adapter would keep showing the old list.
     */
    private List<MyLearnCourseBean> mMyCourseRecodeList = new ArrayList<>();
    private MyStudyCourseAdapter myStudyCourseAdapter;
    private TextView tv_record_empty;
    /**
     * Only the three-argument onItemClick reacts: it opens OtherDetailRecordActivity with the
     * tapped bean under the key "learnCourseBean". The two-argument variant does nothing.
     */
    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<MyLearnCourseBean>() {
        @Override
        public void onItemClick(int position, MyLearnCourseBean data, boolean isFlag) {
            Intent intent = new Intent(SearchStudentResultActivity.this, OtherDetailRecordActivity.class);
            intent.putExtra("learnCourseBean", data);
            startActivity(intent);
        }

        @Override
        public void onItemClick(int position, MyLearnCourseBean data) {

        }
    };

    /**
     * initView must run before initData, because the response callbacks write into the views and
     * the adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_other_record);
        initView();
        initData();
    }

    private void initView() {
        img_other_header = findViewById(R.id.img_other_header);
        tv_other_nickname = findViewById(R.id.tv_other_nickname);
        tv_other_mine_studentID = findViewById(R.id.tv_other_mine_studentID);
        tv_today_learn_minute = findViewById(R.id.tv_today_learn_minute1);
        tv_continute_learn_days = findViewById(R.id.tv_continute_learn_days1);
        tv_today_learn_hour = findViewById(R.id.tv_today_learn_hour1);
        lineChart = findViewById(R.id.line_chart);
        recyle_main_other_record = findViewById(R.id.recyle_main_other_record);
        tv_record_empty = findViewById(R.id.tv_record_empty1);
        // The adapter is built over the shared list and the item callback, and attached right
        // away, so later refills only need a notify call.
        myStudyCourseAdapter = new MyStudyCourseAdapter(SearchStudentResultActivity.this, mMyCourseRecodeList, true, callback);
        recyle_main_other_record.setAdapter(myStudyCourseAdapter);
    }

    private void initData() {
        // The extra is passed on as is, even when absent; the request is sent with the current
        // user's token from getUerBean.
        String studentID = getIntent().getStringExtra("studentID");
        showMsgProgressDialog();
        mPresenter.searchOtherRecord(ToolsUtil.getInstance().getUerBean().getMembertoken(), new SearchOtherParam(studentID));
    }

    /**
     * A null result only swaps the list for the empty-record text; the header, counters and chart
     * keep their layout defaults.
     */
    @Override
    public void searchOtherRecordSuccess(OtherRecordBean otherRecordBean) {
        dismissProgressDialog();
        if (null != otherRecordBean) {
            initStudentData(otherRecordBean);
            initRecordTime(otherRecordBean);
            initLearnRecord(otherRecordBean.getCourselist());
        } else {
            recyle_main_other_record.setVisibility(View.GONE);
            tv_record_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化学生信息数据
     */
    private void initStudentData(OtherRecordBean otherRecordBean) {
        // The info bean is dereferenced without a null check. The avatar loads as a circle, with
        // icon_img_no as the placeholder.
        OtherStudentBean infoBean = otherRecordBean.getInfo();
        GlideUtils.circleLoad(context, infoBean.getAvatar(), R.drawable.icon_img_no, img_other_header);
        tv_other_nickname.setText(infoBean.getNickname());
        tv_other_mine_studentID.setText("学号：" + infoBean.getStu_no());
    }

    /**
     * 初始化学习时间数据
     */
    private void initRecordTime(OtherRecordBean otherRecordBean) {
        if (!TextUtils.isEmpty(otherRecordBean.getToday_watch_time())) {
            // Integer division by 60 turns the value into whole minutes, so 150 shows 2;
            // non-numeric text makes parseLong throw NumberFormatException.
            long today_watch_time = Long.parseLong(otherRecordBean.getToday_watch_time());
            tv_today_learn_minute.setText("" + today_watch_time / 60);
        }

        if (!TextUtils.isEmpty(otherRecordBean.getTotal_watch_time())) {
            long total_watch_time = Long.parseLong(otherRecordBean.getTotal_watch_time());
            // Divided by 3600 with truncation, so 5400 shows 1; an empty string leaves the
            // layout's default text.
            tv_today_learn_hour.setText("" + total_watch_time / 60 / 60);

        }
        tv_continute_learn_days.setText("" + otherRecordBean.getSum_watch_day());

        //初始化折线图
        List<LearnRecordBean> daylist = otherRecordBean.getDaylist();
        // The chart is only built when daylist has entries; otherwise the chart view is left
        // untouched.
        if (null != daylist && daylist.size() > 0) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(new Date()); // 设置时间为当前时间
            calendar.add(Calendar.DAY_OF_MONTH, -2); // 日期减2


            setLineData(daylist);
        }
    }


    /**
     * 初始化学习记录列表数据
     */
    private void initLearnRecord(List<MyLearnCourseBean> recoreList) {
        // A null or empty list hides the RecyclerView and shows the empty text; the previous items
        // stay in the backing list, just hidden.
        if (null != recoreList && recoreList.size() > 0) {
            if (mMyCourseRecodeList.size() > 0) {
                mMyCourseRecodeList.clear();
            }
            mMyCourseRecodeList.addAll(recoreList);
            myStudyCourseAdapter.notifyDataSetChanged();
            recyle_main_other_record.setVisibility(View.VISIBLE);
            tv_record_empty.setVisibility(View.GONE);
        } else {
            recyle_main_other_record.setVisibility(View.GONE);
            tv_record_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean learnRecordBean) {

    }

    @Override
    public void getMemberrecordFail() {
        dismissProgressDialog();
    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean otherRdDetaillistBean) {

    }

    @Override
    public void showRequestFail(String errorMsg) {
        dismissProgressDialog();
        showToast(errorMsg, Gravity.CENTER);
    }

    /**
     * Builds one x-axis label per entry, counting backwards from today: the last entry is "今日" and
     * each earlier one is one day before it. With three entries, index 0 gets the date two days
     * ago, index 1 yesterday's date and index 2 "今日".
     */
    private void setLineData(List<LearnRecordBean> timeList) {
        LineChartManager lineChartManager = new LineChartManager(lineChart);
        ArrayList<String> labelList = new ArrayList<>();
        int timeLength = timeList.size();
        for (int i = 0; i < timeList.size(); i++) {
            int diffDay = timeList.size() - i - 1;
            if (diffDay > 0) {
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTime(new Date()); // 设置时间为当前时间
                calendar.add(Calendar.DAY_OF_MONTH, -(diffDay)); // 日期减去相差天数

                // Calendar.MONTH is zero-based, hence +1. The label is month.day, so 5 March gives
                // "3.5".
                int month = calendar.get(Calendar.MONTH) + 1;
                if (month == 13) month = 1;
                labelList.add(month + "." + calendar.get(Calendar.DATE));
            } else {
                labelList.add("今日");
            }
        }

        for (int m = 0; m < labelList.size(); m++) {
            Log.e("=========：", labelList.get(m) + "");
        }


        //线1的所有值
        List<List<Integer>> lineList = new ArrayList<>();
        List<Integer> numLinelist = null;
        int yZuoBiao = 4, maxNum = 0, minNum = 0;
        for (int j = 0; j < 4; j++) {

            //线所有值的list
            numLinelist = new ArrayList<>();
            for (int m = 0; m < timeList.size(); m++) {
                // Each day's value is parsed from text; a null or non-numeric value makes parseInt
                // throw and the chart is not drawn.
                int watchTime = Integer.parseInt(timeList.get(m).getSum_watch_times());

                int minStudyTime = 0;
                // Rounds up to whole minutes: 61 gives 2, 120 gives 2 and 0 gives 0.
                if (watchTime % 60 > 0) {
                    minStudyTime = watchTime / 60 + 1;
                } else {
                    minStudyTime = watchTime / 60;
                }

                // maxNum tracks the largest rounded minute value; it feeds the y-axis top below.
                if (maxNum < minStudyTime) {
                    maxNum = minStudyTime;
                }

                if (minNum > minStudyTime) {
                    minNum = minStudyTime;
                }

                numLinelist.add(minStudyTime);
            }

            lineList.add(numLinelist);


        }

        // Rounds the maximum up to the next multiple of 4: 9 gives 13 - 1 = 12, while 8 stays 8.
        // When every day is 0, yZuoBiao keeps its starting value of 4.
        if (maxNum != 0) {
            int subNum = maxNum % 4;
            if (subNum > 0) {
                maxNum = maxNum + 4;
                maxNum = maxNum - subNum;
            }
            yZuoBiao = maxNum;
        }

        List<Drawable> drawableList = new ArrayList<>();
        Drawable fillDrawable = getResources().getDrawable(R.drawable.drawable_57);
        // Only the first built list is drawn, in green_57, with drawable_57 as the fill.
        lineChartManager.showLineChart(labelList, lineList.get(0), "", getResources().getColor(R.color.green_57), fillDrawable);


        lineChartManager.setDescription("");
        // The rounded maximum becomes the first setYAxis argument, with 0 and 5 as the other two.
        lineChartManager.setYAxis(yZuoBiao, 0, 5);


    }

    /**
     * Dependency injection supplies mPresenter, which initData and initPresenter both use.
     */
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Attaching this activity as the view lets the presenter deliver its search result to the
        // callbacks above.
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.layout_main_other_record;
    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> courseList) {

    }

    @Override
    public void getMyCourseListFail(String errorMsg) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean msgConutBean) {

    }

    @Override
    public void getMsgCountAndNewFail(String errorMsg) {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> courseList) {

    }

    @Override
    public void getPrepareExamListFail() {

    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> manageTeacherList) {

    }

    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> studyMethordBean) {

    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void saveStudyPlanSuccess(String code) {

    }

    @Override
    public void saveStudyPlanFail(String errorMsg) {

    }

    @Override
    public void activiteCourseSuccess(String code) {

    }

    @Override
    public void activiteCourseFail(String errorMsg) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean antiFakeBean) {

    }

    @Override
    public void getBannersSuccess(List<BannerBean> bannerInfos) {

    }

    @Override
    public void getBannersFail(String errorMsg) {

    }
}
