/*
 * Lists the public trial classes in a RecyclerView, and a tap on one opens PublicCourseActivity
 * with that item passed as the "publicBean" extra. getTrialClassList shows a progress dialog and
 * asks the presenter for the list with the user's token, when the view is created and each time
 * the fragment is shown again. The results come back through getBannersSuccess or getBannersFail,
 * which refill the adapter's shared list or show a centered toast. Most of the other contract
 * callbacks are empty.
 */
package com.syvitra.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectFragment;
import com.syvitra.education.R;
import com.syvitra.education.activity.PublicCourseActivity;
import com.syvitra.education.adapter.TrialClassItemAdapter;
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

public class TrialClassFragment extends BaseInjectFragment<PrepareExamPresenter> implements PrepareExamContract.View {
    private final String tag = "PrepareExamFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView rv_trial_course;
    private TrialClassItemAdapter trialClassItemAdapter;
    /**
     * The adapter holds this same instance, so getBannersSuccess clears and refills it instead of
     * reassigning it.
     */
    private List<BannerBean> mBannerList = new ArrayList<>();

    /**
     * Stores both strings in the arguments Bundle, so onCreate can read them back after the
     * framework recreates the fragment.
     */
    public static TrialClassFragment newInstance(String param1, String param2) {
        TrialClassFragment fragment = new TrialClassFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_main_trial_class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout id that getLayoutId returns, without attaching it to the
        // container.
        return inflater.inflate(R.layout.layout_main_trial_class, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getTrialClassList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches the list again each time the fragment is shown, so a repeated show brings up the
        // progress dialog again.
        if(!hidden){
            getTrialClassList();
        }
    }

    private void getTrialClassList() {
        // The dialog is closed by getBannersSuccess, getBannersFail or getPrepareExamListFail.
        showProgressDialog();
        mPresenter.getPublicClasslist(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }


    private void initView(View view) {
        rv_trial_course = view.findViewById(R.id.rv_trial_course);
        trialClassItemAdapter = new TrialClassItemAdapter(getActivity(), mBannerList, callback);
        rv_trial_course.setAdapter(trialClassItemAdapter);
    }

    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<BannerBean>() {
        @Override
        public void onItemClick(int position, BannerBean bean) {
            Intent intent = new Intent(getActivity(), PublicCourseActivity.class);
            // This putExtra call compiles only if BannerBean is Serializable or Parcelable. The
            // receiving activity reads the item back under the "publicBean" key.
            intent.putExtra("publicBean", bean);
            startActivity(intent);
        }

        @Override
        public void onItemClick(int position, BannerBean bean, boolean isDownload) {

        }
    };

    @Override
    public void getBannersSuccess(List<BannerBean> mBannerList) {
        dismissProgressDialog();
        if (mBannerList != null && mBannerList.size() > 0) {
            this.mBannerList.clear();
            this.mBannerList.addAll(mBannerList);
            trialClassItemAdapter.notifyDataSetChanged();
        } else {
            // A null or empty result keeps the rows already shown and only shows the centered
            // message.
            showToastGravity("暂无公开课", Gravity.CENTER);
        }
    }

    @Override
    public void getBannersFail(String msg) {
        dismissProgressDialog();
        // Shows the failure message from the presenter as it is, and leaves the current list
        // unchanged.
        showToastGravity(msg, Gravity.CENTER);
    }


    @Override
    public void getPrepareExamListFail() {
        // Also closes the progress dialog, so a failure reported through this callback does not
        // leave it open.
        dismissProgressDialog();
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
    public void activiteCourseFail(String msg) {

    }

    @Override
    public void activiteCourseSuccess(String code) {

    }

    @Override
    public void saveStudyPlanFail(String msg) {

    }

    @Override
    public void saveStudyPlanSuccess(String code) {
    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> studyMethordList) {

    }

    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> manageTeacherList) {

    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean learnCourseBean) {

    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> myLearnCourseList) {

    }

    @Override
    public void getMemberrecordFail() {

    }

    @Override
    public void searchOtherRecordSuccess(OtherRecordBean otherRecordBean) {

    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean otherDetailList) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean messageNewBean) {

    }

    @Override
    public void getMsgCountAndNewFail(String msg) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean bean) {

    }

    @Override
    public void showRequestFail(String msg) {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> mPrepareExamList) {

    }

    @Override
    public void getMyCourseListFail(String msg) {

    }
}
