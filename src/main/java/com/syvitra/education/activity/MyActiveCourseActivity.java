/*
 * onCreate finds the views and wraps mMyCourseRecodeList in MyStudyCourseAdapter with the row
 * callback. getData then shows a progress dialog and requests the records with the signed-in
 * member's token. The presenter answers through getMyCourseListSuccess, which refills the list in
 * place and shows the recycler, or shows the empty layout when nothing came back.
 * getMyCourseListFail closes the dialog and toasts the message. The request is made once per
 * creation, not again on resume.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.MyStudyCourseAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AntiFakeStateBean;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.LearnCourseBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the member's course records and opens CoursePlayActivity for a tapped row. Of the
 * PrepareExamContract.View callbacks, only getMyCourseListSuccess and getMyCourseListFail act.
 */
public class MyActiveCourseActivity extends BaseInjectActivity<PrepareExamPresenter> implements PrepareExamContract.View {
    private RecyclerView recyle_act_my_record;
    private LinearLayout linear_course_empty;
    /**
     * Backing list given to the adapter at creation; it is only cleared and refilled, never
     * reassigned, so this field always refers to the one object passed in.
     */
    private List<MyLearnCourseBean> mMyCourseRecodeList = new ArrayList<>();
    private MyStudyCourseAdapter myStudyCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active_course);
        linear_course_empty = findViewById(R.id.linear_course_empty);
        recyle_act_my_record = findViewById(R.id.recyle_act_my_record);
        // The adapter is built before getData so a later result always has an adapter to notify;
        // callback is already set here because field initializers run before onCreate.
        myStudyCourseAdapter = new MyStudyCourseAdapter(this, mMyCourseRecodeList, false, callback);
        recyle_act_my_record.setAdapter(myStudyCourseAdapter);
        getData();
    }

    private void getData() {
        showMsgProgressDialog();
        // The token comes from the user bean held by the ToolsUtil instance; results come back
        // only through the View callbacks below.
        mPresenter.getMyCourseRecordList(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<MyLearnCourseBean>() {
        // The checkbox variant of the row callback does nothing on this screen.
        @Override
        public void onItemClick(int position, MyLearnCourseBean data, boolean isChecked) {

        }

        @Override
        public void onItemClick(int position, MyLearnCourseBean data) {
            // Uses the bean passed in as data, not a lookup by position, and forwards its course
            // and resource ids as the "course_id" and "course_resource_id" extras.
            Intent intent = new Intent(MyActiveCourseActivity.this, CoursePlayActivity.class);
            intent.putExtra("course_id", data.getCourse_id());
            intent.putExtra("course_resource_id", data.getCourse_resource_id());
            startActivity(intent);
        }
    };


    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> myCourseListBeans) {
        dismissProgressDialog();
        // A null or empty result hides the recycler and shows linear_course_empty; the list itself
        // is left as it was.
        if (myCourseListBeans != null && myCourseListBeans.size() > 0) {
            recyle_act_my_record.setVisibility(View.VISIBLE);
            linear_course_empty.setVisibility(View.GONE);
            // Clearing before addAll replaces the whole contents, so a repeated success call never
            // duplicates rows.
            if (mMyCourseRecodeList.size() > 0) {
                mMyCourseRecodeList.clear();
            }
            mMyCourseRecodeList.addAll(myCourseListBeans);
            myStudyCourseAdapter.notifyDataSetChanged();
        } else {
            recyle_act_my_record.setVisibility(View.GONE);
            linear_course_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyCourseListFail(String errMsg) {
        // Unlike the success path, failure leaves view visibility untouched and reports errMsg in
        // a centred toast.
        dismissProgressDialog();
        showToast(errMsg, Gravity.CENTER);
    }


    /**
     * Every callback from here down to activiteCourseFail has an empty body, so those results are
     * ignored here.
     */
    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> mainTypeCourseBeans) {

    }

    @Override
    public void getPrepareExamListFail() {

    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean examRecordBean) {

    }

    @Override
    public void getMemberrecordFail() {

    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> manageTeacherBeans) {

    }

    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getBannersSuccess(List<BannerBean> banner) {

    }

    @Override
    public void getBannersFail(String error) {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> studyMethordBeans) {

    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void saveStudyPlanSuccess(String code) {

    }

    @Override
    public void saveStudyPlanFail(String error) {

    }

    @Override
    public void searchOtherRecordSuccess(OtherRecordBean otherRecordBean) {

    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean otherDetailBeans) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean antiFakeStateBean) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean messageNewBean) {

    }

    @Override
    public void getMsgCountAndNewFail(String msg) {

    }

    @Override
    public void showRequestFail(String msg) {

    }

    @Override
    public void activiteCourseSuccess(String code) {

    }

    @Override
    public void activiteCourseFail(String msg) {

    }

    @Override
    protected void initInject() {
        // mPresenter is dereferenced in getData and initPresenter, so this injection must have
        // filled it before either runs.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_active_course;
    }
}
