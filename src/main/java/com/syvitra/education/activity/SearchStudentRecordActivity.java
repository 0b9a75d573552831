/*
 * A search screen for a student number or activation code, with a tag list of past searches.
 * Submitting non-empty text from the keyboard saves it with Utility.setSearchRecord. It then opens
 * SearchStudentResultActivity with that text as the "studentID" extra. Tapping a history tag fills
 * the field and opens the same screen. Each onResume reloads history into mHistoryIDsList, the
 * list the TagAdapter was built on, and the delete icon empties both that list and the stored
 * history. The presenter is injected and attached, but every contract callback here is empty.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AntiFakeStateBean;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.ExamCourseBean;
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
import com.syvitra.education.utils.Utility;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索学员信息
 */

public class SearchStudentRecordActivity extends BaseInjectActivity<PrepareExamPresenter> implements PrepareExamContract.View {

    private EditText edit_search_student_content;
    private TextView tv_search_student_cancel;
    private ImageView img_delete_all_ids;
    private TagFlowLayout flowlayout_search_history;
    private TagAdapter<String> tagAdapter;
    private List<ExamCourseBean> mSearchIDsList = new ArrayList<>();
    /**
     * Shared by the tag adapter, the tag click listener and getHistoryList. It is cleared and
     * refilled in place, so the adapter always reads this same instance.
     */
    private List<String> mHistoryIDsList = new ArrayList<>();
    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<ExamCourseBean>() {
        @Override
        public void onItemClick(int position, ExamCourseBean bean) {

        }

        @Override
        public void onItemClick(int position, ExamCourseBean bean, boolean checked) {

        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_search_student_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        this.initView();
        this.initListener();
    }

    private void initView() {
        edit_search_student_content = findViewById(R.id.edit_search_student_content);
        tv_search_student_cancel = findViewById(R.id.tv_search_student_cancel);
        img_delete_all_ids = findViewById(R.id.img_delete_all_ids);
        flowlayout_search_history = findViewById(R.id.flowlayout_search_history);
        // getView reads mHistoryIDsList by position, so that list must be updated before
        // notifyDataChanged is called.
        tagAdapter = new TagAdapter<String>(mHistoryIDsList) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                // Passing the flow layout with attachToRoot false gives the tag its layout params,
                // while the flow layout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.inflate_layout_search_student_item,
                        flowlayout_search_history, false);
                tv.setText(mHistoryIDsList.get(position));
                return tv;
            }
        };
        /*不设置setOnSelectListener */
        flowlayout_search_history.setAdapter(tagAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHistoryList();
    }

    /**
     * 获取搜索历史记录
     */
    private void getHistoryList() {
        // Clearing first keeps repeated onResume calls from duplicating entries.
        mHistoryIDsList.clear();//清空原有内容
        List<String> searchRecordList = Utility.getSearchRecord(this);
        if (searchRecordList != null) {
            mHistoryIDsList.addAll(searchRecordList);
        }
        // The tags are redrawn only when there is at least one entry.
        if (mHistoryIDsList.size() != 0) {
            notifyTagFlowLayout();
        }
    }

    /**
     * 刷新标签列表
     */
    private void notifyTagFlowLayout() {
        // The null check covers a call made before initView has created the adapter.
        if (null != tagAdapter) {
            tagAdapter.notifyDataChanged();
        }
    }

    private void initListener() {
        edit_search_student_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchStudyNum = edit_search_student_content.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // The query is saved before navigating, so it is already stored when onResume
                    // reloads history on return.
                    if (!TextUtils.isEmpty(searchStudyNum)) {
                        //记录搜索IDs
                        Utility.setSearchRecord(SearchStudentRecordActivity.this, searchStudyNum);
                        searchToResultAct(searchStudyNum);
                    } else {
                        showToast("请输入您要查找的学号或激活码", Gravity.CENTER);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs afterwards.
                return false;
            }
        });
        tv_search_student_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only empties the field; the screen stays open.
                edit_search_student_content.setText("");
            }
        });
        img_delete_all_ids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-memory list is cleared and redrawn first, then the stored history is
                // wiped through Utility.clearHistory.
                mHistoryIDsList.clear();
                notifyTagFlowLayout();
                Utility.clearHistory(SearchStudentRecordActivity.this);
            }
        });
        flowlayout_search_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes mHistoryIDsList, the list the adapter shows. A tapped tag opens
                // the result screen without being saved again.
                String tagStr = mHistoryIDsList.get(position);
                edit_search_student_content.setText("" + tagStr);
                searchToResultAct(tagStr);
                return false;
            }
        });
    }

    /**
     * 跳转到结果显示界面
     */
    private void searchToResultAct(String searchStudyNum) {
        // The raw query goes under the "studentID" key, whether it is a student number or an
        // activation code.
        Intent intent = new Intent(this, SearchStudentResultActivity.class);
        intent.putExtra("studentID", searchStudyNum);
        startActivity(intent);
    }

    @Override
    protected void initInject() {
        // Injection fills mPresenter, which initPresenter then attaches to this view.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * These presenter callbacks are all empty, because this screen hands the search to
     * SearchStudentResultActivity instead of the presenter.
     */
    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> listBean) {

    }

    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean learnCourseBean) {

    }

    @Override
    public void getMemberrecordFail() {

    }

    @Override
    public void searchOtherRecordSuccess(OtherRecordBean otherBean) {

    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean otherDetailBean) {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> listBean) {

    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> listBean) {

    }

    @Override
    public void getPrepareExamListFail() {

    }

    @Override
    public void saveStudyPlanSuccess(String code) {

    }

    @Override
    public void saveStudyPlanFail(String failStr) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean listBean) {

    }

    @Override
    public void showRequestFail(String failStr) {

    }

    @Override
    public void activiteCourseSuccess(String code) {

    }

    @Override
    public void activiteCourseFail(String failStr) {

    }

    @Override
    public void getBannersSuccess(List<BannerBean> listBean) {

    }

    @Override
    public void getBannersFail(String msg) {

    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> listBean) {

    }

    @Override
    public void getMyCourseListFail(String msg) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean newBean) {

    }

    @Override
    public void getMsgCountAndNewFail(String msg) {

    }
}
