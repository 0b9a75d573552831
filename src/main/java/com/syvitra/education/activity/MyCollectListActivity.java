/*
 * Shows the member's collected courses and lets the user delete several at once. onResume reloads
 * the list every time the screen is shown, and both list callbacks then call updateUI, which picks
 * the list or the empty layout from mCatalogList alone. The toggle text view switches a delete
 * mode, remembered in its tag, that reveals checkboxes and the delete bar. Checks are stored on
 * the beans themselves by the row callback or the select-all button. Deleting joins the checked
 * ids into one comma-separated string, and a successful delete triggers a fresh load.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.CollectCatalogAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.CollectCatalogBean;
import com.syvitra.education.mvp.CourseInfoContract;
import com.syvitra.education.mvp.CourseInfoPresenter;
import com.syvitra.education.mvp.CourseInfoResultBean;
import com.syvitra.education.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListActivity extends BaseInjectActivity<CourseInfoPresenter> implements CourseInfoContract.View {

    private RecyclerView rv_collect_list;
    private TextView tv_collect_select_all, tv_collect_delete, tv_collect_delete_state;
    private LinearLayout linear_collect_delete, linear_collect_empty;
    private CollectCatalogAdapter collectCatalogAdapter;
    private List<CollectCatalogBean> mCatalogList = new ArrayList<>();
    /**
     * Each string is both the toggle's visible text and its tag, and the tag is what the click
     * handler compares to know the current mode.
     */
    private final String tag_delete = "删除", tag_cancel = "取消";
    private final ToolsUtil toolsUtil = ToolsUtil.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_list);
        initView();
        initListener();
        // Built after initListener; the click handlers read collectCatalogAdapter only when
        // clicked, by which time it is set.
        collectCatalogAdapter = new CollectCatalogAdapter(this, mCatalogList, callback);
        rv_collect_list.setAdapter(collectCatalogAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on first show and again after
        // returning from CoursePlayActivity.
        getData();
    }

    private void getData() {
        showMsgProgressDialog();
        mPresenter.getCollectList(toolsUtil.getUerBean().getMembertoken());
    }

    private void initListener() {
        tv_collect_delete_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTag() is not null here because initView sets it to tag_delete; in delete mode
                // the tag is tag_cancel, so one tap enters the mode and the next leaves it.
                if (tv_collect_delete_state.getTag().toString().equals(tag_delete)) {
                    linear_collect_delete.setVisibility(View.VISIBLE);
                    collectCatalogAdapter.setShowCheckBox(true);
                    tv_collect_delete_state.setText(tag_cancel);
                    tv_collect_delete_state.setTag(tag_cancel);
                } else {
                    linear_collect_delete.setVisibility(View.GONE);
                    // Leaving the mode hides the checkboxes but does not reset the beans' checked
                    // flags; they last until the next load replaces the beans.
                    collectCatalogAdapter.setShowCheckBox(false);
                    tv_collect_delete_state.setText(tag_delete);
                    tv_collect_delete_state.setTag(tag_delete);
                }
                // Rebinds every row so the change in checkbox visibility shows.
                collectCatalogAdapter.notifyDataSetChanged();
            }
        });

        tv_collect_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets flags to true; there is no deselect-all, and with an empty list
                // nothing happens.
                if (mCatalogList.size() > 0) {
                    for (int i = 0; i < mCatalogList.size(); i++) {
                        mCatalogList.get(i).setChecked(true);
                    }
                    collectCatalogAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_collect_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatalogList.size() > 0) {
                    List<CollectCatalogBean> deleteList = new ArrayList<>();
                    // Scans in list order, so the ids are joined in display order.
                    for (int i = 0; i < mCatalogList.size(); i++) {
                        if (mCatalogList.get(i).isChecked()) {
                            deleteList.add(mCatalogList.get(i));
                        }
                    }

                    if (deleteList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // The separator is added after every item but the last; checked ids 3, 7
                        // and 9 become "3,7,9", and a single id has no comma.
                        for (int i = 0; i < deleteList.size(); i++) {
                            stringBuilder.append(deleteList.get(i).getId());
                            if (i < deleteList.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                        deleteCollect(stringBuilder.toString());
                    } else {
                        // With rows present but none checked, no request is made and the user is
                        // asked to choose courses.
                        showToast("请选择要删除的课程", Gravity.CENTER);
                    }
                }
            }
        });
    }

    private void deleteCollect(String params) {
        // On success this dialog stays up; it is closed by the list callback after the reload, or
        // by deleteCollectFail.
        showMsgProgressDialog();
        mPresenter.deleteCollect(ToolsUtil.getInstance().getUerBean().getMembertoken(), params);
    }

    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<CollectCatalogBean>() {
        @Override
        public void onItemClick(int position, CollectCatalogBean data, boolean isChecked) {
            // Stores the state on the bean found by position, which is where the select-all and
            // delete handlers read it.
            if (isChecked) {
                mCatalogList.get(position).setChecked(true);
            } else {
                mCatalogList.get(position).setChecked(false);
            }
        }

        @Override
        public void onItemClick(int position, CollectCatalogBean data) {
            // A plain tap opens the course whether or not delete mode is on.
            Intent intent = new Intent(MyCollectListActivity.this, CoursePlayActivity.class);
            intent.putExtra("course_id", data.getCourse_id());
            intent.putExtra("course_resource_id", data.getCourse_resource_id());
            startActivity(intent);
        }
    };

    @Override
    public void getCollectListSuccess(List<CollectCatalogBean> collectCatalogBeans) {
        dismissProgressDialog();
        // Both branches leave mCatalogList matching the result, an empty one included, so updateUI
        // can decide from its size.
        if (collectCatalogBeans != null && collectCatalogBeans.size() > 0) {
            if (mCatalogList.size() > 0) {
                mCatalogList.clear();
            }
            mCatalogList.addAll(collectCatalogBeans);
            collectCatalogAdapter.notifyDataSetChanged();
            updateUI();
        } else {
            if (mCatalogList.size() > 0) {
                mCatalogList.clear();
            }
            updateUI();
        }
    }

    private void updateUI() {
        // With items, the delete bar is left as the mode set it; with none, the bar and the toggle
        // are hidden as well, since there is nothing to delete.
        if (mCatalogList.size() > 0) {
            rv_collect_list.setVisibility(View.VISIBLE);
            tv_collect_delete_state.setVisibility(View.VISIBLE);
            linear_collect_empty.setVisibility(View.GONE);
        } else {
            rv_collect_list.setVisibility(View.GONE);
            linear_collect_delete.setVisibility(View.GONE);
            tv_collect_delete_state.setVisibility(View.GONE);
            linear_collect_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCollectListFail(String error) {
        dismissProgressDialog();
        // On failure the list keeps what the previous load left, so updateUI shows those rows or
        // the empty layout accordingly.
        updateUI();
        // Concatenating with "" turns a null error into the text "null" instead of passing null to
        // showToast.
        showToast("" + error, Gravity.CENTER);
    }

    @Override
    public void deleteCollectSuccess(String msg) {
        // No dismissProgressDialog here; getData shows the dialog again and the list callback that
        // answers it dismisses it.
        showToast("删除成功", Gravity.CENTER);
        getData();
    }

    @Override
    public void deleteCollectFail(String error) {
        dismissProgressDialog();
        // Uses the one-argument showToast overload, unlike the centred toasts elsewhere.
        showToast(error);
    }

    private void initView() {
        rv_collect_list = findViewById(R.id.rv_collect_list);
        tv_collect_select_all = findViewById(R.id.tv_collect_select_all);
        tv_collect_delete = findViewById(R.id.tv_collect_delete);
        linear_collect_delete = findViewById(R.id.linear_collect_delete);
        linear_collect_empty = findViewById(R.id.linear_collect_empty);
        tv_collect_delete_state = findViewById(R.id.tv_collect_delete_state);
        // The starting tag puts the toggle out of delete mode.
        tv_collect_delete_state.setTag(tag_delete);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_my_collect_list;
    }

    /**
     * The catalog, play-record and add-collect callbacks are left empty on this screen.
     */
    @Override
    public void getCatalogInfoSuccess(CourseInfoResultBean courseInfoResultBean) {

    }

    @Override
    public void getCatalogInfoFail(String error) {

    }

    @Override
    public void addPlayRecordSuccess(String msg) {

    }

    @Override
    public void addCollectSuccess(String msg) {

    }

    @Override
    public void addCollectFail(String error) {

    }
}
