/*
 * Loads a list of areas into a RecyclerView through the injected presenter and shows them with
 * OAUserAreaAdapter. onCreate builds the adapter over mAreaList and then calls getData. getData
 * hands the intent's user count to the adapter, opens a progress dialog and asks the presenter for
 * area info using the current member token. The presenter replies through the contract's View
 * callbacks, and only the two area callbacks do any work here.
 */
package com.syvitra.education.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.OAUserAreaAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.ActivateListBean;
import com.syvitra.education.mvp.AreaBean;
import com.syvitra.education.mvp.OASystemContract;
import com.syvitra.education.mvp.OASystemPresenter;
import com.syvitra.education.mvp.StatisticsBean;
import com.syvitra.education.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class UserAreaActivity extends BaseInjectActivity<OASystemPresenter> implements OASystemContract.View {
    private RecyclerView rv_area_user_list;
    /**
     * The same list object is given to the adapter, and getAreaInfoSuccess appends to it in place
     * before notifying, so the adapter is never handed a new list.
     */
    private List<AreaBean> mAreaList = new ArrayList<>();
    private OAUserAreaAdapter oaUserAreaAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_area);
        rv_area_user_list=findViewById(R.id.rv_area_user_list);
        oaUserAreaAdapter = new OAUserAreaAdapter(this,mAreaList,onItemClickCallback);
        rv_area_user_list.setAdapter(oaUserAreaAdapter);
        getData();
    }
    private void getData(){
        // When the extra is missing the count is 0, and it is set on the adapter before the
        // request is sent.
        int allUserCount = getIntent().getIntExtra("allUserCount",0);
        oaUserAreaAdapter.setUserCount(allUserCount);
        showMsgProgressDialog();
        // Needs mPresenter to be injected by the time onCreate runs; the reply comes back through
        // getAreaInfoSuccess or getAreaInfoFail.
        mPresenter.getAreaInfo(ToolsUtil.getInstance().getUerBean().getMembertoken());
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
        return R.layout.activity_user_area;
    }

    @Override
    public void getStatisticsDataSuccess(StatisticsBean bean) {


    }

    @Override
    public void getStatisticsDataFail(String message) {

    }

    @Override
    public void getActivateUserDataSuccess(ActivateListBean bean) {

    }

    @Override
    public void getActivateUserDataFail(String message) {

    }

    @Override
    public void getAreaInfoSuccess(List<AreaBean> areaBeans) {
        // The dialog is closed before the result is checked, so it also closes when the result is
        // empty.
        dismissProgressDialog();
        // A null or empty result leaves the list as it was. Results are appended, not swapped in,
        // so a second success would add its entries after the first batch.
        if(null!=areaBeans&&areaBeans.size()>0){
            mAreaList.addAll(areaBeans);
            oaUserAreaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAreaInfoFail(String message) {
        // This only closes the dialog. The message is not shown and the list does not change.
        dismissProgressDialog();

    }
    /**
     * Both methods are empty, so a tap or long press that the adapter passes here has no effect in
     * this activity.
     */
    private OnCustomClickListener.OnItemClickCallback<AreaBean> onItemClickCallback=new OnCustomClickListener.OnItemClickCallback<AreaBean>(){
        @Override
        public void onItemClick(int position, AreaBean item) {

        }

        @Override
        public void onItemClick(int position, AreaBean item, boolean isLongPress) {

        }
    };
}
