/*
 * Shows one course's progress for a member together with a paged list of that member's learning
 * records for the course. The course arrives as a serialized MyLearnCourseBean extra. getData
 * fills the header from it and keeps course_id and member_id for every request. loadData asks the
 * presenter for the current page. Pull-to-refresh resets the page to 1 and load-more advances it;
 * getOtherRdDetaillistSuccess or showRequestFail then replaces or extends the list shared with the
 * adapter and closes the gesture. Of the contract's callbacks, only these two act on this screen;
 * the rest have empty bodies.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.OtherDetailCourseItemAdapter;
import com.syvitra.education.mvp.AntiFakeStateBean;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.LearnCourseBean;
import com.syvitra.education.mvp.MainTypeCourseBean;
import com.syvitra.education.mvp.ManageTeacherBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.mvp.MyLearnCourseBean;
import com.syvitra.education.mvp.OtherDetailBean;
import com.syvitra.education.mvp.OtherDetailParam;
import com.syvitra.education.mvp.OtherLearnCourseBean;
import com.syvitra.education.mvp.OtherRecordBean;
import com.syvitra.education.mvp.PrepareExamContract;
import com.syvitra.education.mvp.PrepareExamPresenter;
import com.syvitra.education.mvp.StudyMethordBean;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.FooterRreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OtherDetailRecordActivity extends BaseInjectActivity<PrepareExamPresenter> implements PrepareExamContract.View {

    private ImageView img_my_course_bg;
    private TextView tv_my_course_name, tv_my_course_info, tv_my_course_progress, tv_query_other_detail,
            tv_other_detail_empty;
    private ProgressBar progress_my_course;

    private SmartRefreshLayout refreshLayout_other;
    private RecyclerView recyle_other_record_detail;

    private OtherDetailCourseItemAdapter otherDetailItemAdapter;

    /**
     * The adapter is built on this same list. A page-1 reply clears it first, and any later page
     * is appended.
     */
    private List<OtherLearnCourseBean> mMyCourseRecodeList = new ArrayList<>();

    /**
     * Holds the 1-based number of the page last requested. It is sent as a string, so page 3 goes
     * out as "3".
     */
    private int page = 1;

    /**
     * Copied once from the intent extra and reused unchanged for every page request.
     */
    private String course_id, member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail_record);
        initView();
        // getData runs after initView because it writes the header views and starts the first
        // load.
        getData();
    }

    private void initView() {
        img_my_course_bg = findViewById(R.id.img_my_course_bg);
        tv_my_course_name = findViewById(R.id.tv_my_course_name);
        tv_my_course_info = findViewById(R.id.tv_my_course_info);
        progress_my_course = findViewById(R.id.progress_my_course);
        tv_my_course_progress = findViewById(R.id.tv_my_course_progress);
        tv_query_other_detail = findViewById(R.id.tv_query_other_detail);
        tv_other_detail_empty = findViewById(R.id.tv_other_detail_empty);
        refreshLayout_other = findViewById(R.id.refreshLayout_other);
        recyle_other_record_detail = findViewById(R.id.recyle_other_record_detail);
        initRefreshLayout();
        otherDetailItemAdapter = new OtherDetailCourseItemAdapter(this, mMyCourseRecodeList, true);
        recyle_other_record_detail.setAdapter(otherDetailItemAdapter);

    }

    private void getData() {
        // The extra is required. Without it myLearnCourseBean is null and the next line throws.
        MyLearnCourseBean myLearnCourseBean = (MyLearnCourseBean) getIntent().getSerializableExtra("learnCourseBean");
        course_id = myLearnCourseBean.getCourse_id();
        member_id = myLearnCourseBean.getMember_id();
        GlideUtils.roundLoad(context, myLearnCourseBean.getPic_url(), R.drawable.icon_img_no, img_my_course_bg);
        tv_my_course_name.setText("" + myLearnCourseBean.getCoursename());
        // The text shows total lessons and lessons learned. For example, 12 and 5 give "总课时12节 |
        // 已学5节".
        tv_my_course_info.setText("总课时" + myLearnCourseBean.getCoursecount() + "节 | 已学" + myLearnCourseBean.getCount() + "节");
        // The percentage uses integer division, so it rounds down. For example, 5 of 12 lessons
        // gives 500 / 12 = 41. A course of no lessons counts as 0%.
        int percent = myLearnCourseBean.getCoursecount() == 0 ? 0 : myLearnCourseBean.getCount() * 100 / myLearnCourseBean.getCoursecount();
        progress_my_course.setProgress(percent);
        tv_my_course_progress.setText(percent + "%");
        loadData();
    }

    private void loadData() {
        showMsgProgressDialog();
        // Each request carries the member token, both ids and the current page number.
        mPresenter.getOtherRdDetaillist(ToolsUtil.getInstance().getUerBean().getMembertoken(), new OtherDetailParam(course_id, member_id, "" + page));
    }

    private void initRefreshLayout() {
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_other.setRefreshHeader(classicsHeader);
        refreshLayout_other.setEnableRefresh(true);
        // Lets load-more fire even when the first page does not fill the screen. The footer shows
        // its text once no more data is reported.
        refreshLayout_other.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout_other.setRefreshFooter(new FooterRreshLayout(this, "没有更多了"));
        refreshLayout_other.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Because page is reset to 1, the success callback clears the old rows before
                // adding the new ones.
                page = 1;
                loadData();
            }
        });
        refreshLayout_other.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failure rolls it back in
                // showRequestFail.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean otherDetailBean) {
        dismissProgressDialog();
        if (otherDetailBean != null) {
            if (page == 1 && mMyCourseRecodeList.size() > 0) {
                mMyCourseRecodeList.clear();
            }

            // The empty view appears only when page 1 returns null data. A non-null empty page-1
            // list keeps the list visible with no rows.
            if (page == 1 && otherDetailBean.getData() == null) {
                refreshLayout_other.setVisibility(View.GONE);
                tv_other_detail_empty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout_other.setVisibility(View.VISIBLE);
                tv_other_detail_empty.setVisibility(View.GONE);
                // A later page with null data keeps the rows already loaded.
                if (otherDetailBean.getData() != null) {
                    mMyCourseRecodeList.addAll(otherDetailBean.getData());
                }
                otherDetailItemAdapter.notifyDataSetChanged();
            }
            // The first load from getData is not a refresh, so it also takes the load-more branch.
            // An empty first page therefore already marks that there is no more data.
            if (refreshLayout_other.isRefreshing()) {
                refreshLayout_other.finishRefresh();
            } else {
                // A null or empty page ends load-more with "no more data", so the footer stops
                // asking for more.
                if (otherDetailBean.getData() != null && otherDetailBean.getData().size() > 0) {
                    refreshLayout_other.finishLoadMore();
                } else {
                    refreshLayout_other.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // A null response ends a refresh, or stops further load-more. The empty view is shown
            // only if nothing was loaded before.
            if (refreshLayout_other.isRefreshing()) {
                refreshLayout_other.finishRefresh();
            } else {
                refreshLayout_other.finishLoadMoreWithNoMoreData();
            }
            // If rows from earlier loads exist, they stay visible after a null reply.
            if (page == 1 && mMyCourseRecodeList.size() == 0) {
                refreshLayout_other.setVisibility(View.GONE);
                tv_other_detail_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void searchOtherRecordSuccess(OtherRecordBean otherRecordBean) {

    }

    @Override
    public void showRequestFail(String message) {
        dismissProgressDialog();
        // The server message is shown as a centered toast.
        showToast(message, Gravity.CENTER);
        // The failed gesture is closed; a failed load-more gives its page back so the next one
        // asks for it again.
        if (refreshLayout_other.isRefreshing()) {
            refreshLayout_other.finishRefresh();
        } else if (page > 1) {
            page--;
            refreshLayout_other.finishLoadMore();
        }
    }

    /**
     * The remaining callbacks belong to the shared contract and do nothing on this screen.
     */
    @Override
    public void getBannersSuccess(List<BannerBean> bannerBeanList) {

    }

    @Override
    public void getBannersFail(String message) {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> mainTypeCourseBeans) {

    }

    @Override
    public void getPrepareExamListFail() {

    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> myLearnCourseBeanList) {

    }

    @Override
    public void getMyCourseListFail(String message) {

    }

    @Override
    public void activiteCourseSuccess(String code) {

    }

    @Override
    public void activiteCourseFail(String message) {

    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> manageTeacherBeanList) {

    }

    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> studyMethordBeans) {

    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean messageNewBean) {

    }

    @Override
    public void getMsgCountAndNewFail(String message) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean antiFakeStateBean) {

    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean learnCourseBean) {

    }

    @Override
    public void getMemberrecordFail() {

    }

    @Override
    public void saveStudyPlanSuccess(String code) {

    }

    @Override
    public void saveStudyPlanFail(String msg) {

    }

    @Override
    protected void initInject() {
        // mPresenter must be filled by this injection before getData calls loadData.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registers this activity as the target of the presenter's reply callbacks.
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_other_detail_record;
    }
}
