/*
 * Lists users activated on one day, today or yesterday per the "whichDay" extra, in a
 * pull-to-refresh list that loads page by page. initView wires the refresh header and footer,
 * whose listeners reset or advance page and call loadData; getData reads the day, sets the title
 * and makes the first request. loadData picks the presenter call for the day and sends the day and
 * page as strings with the stored member token. getActivateUserDataSuccess replaces the list on
 * page 1 and appends otherwise, then closes whichever gesture is active and switches between the
 * list and the empty text.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.OAUserActivateAdapter;
import com.syvitra.education.mvp.ActivateInfoBean;
import com.syvitra.education.mvp.ActivateInfoParam;
import com.syvitra.education.mvp.ActivateListBean;
import com.syvitra.education.mvp.AreaBean;
import com.syvitra.education.mvp.OASystemContract;
import com.syvitra.education.mvp.OASystemPresenter;
import com.syvitra.education.mvp.StatisticsBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.FooterRreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivateUserInfoActivity extends BaseInjectActivity<OASystemPresenter> implements OASystemContract.View {

    private SmartRefreshLayout refreshLayout_user;
    private RecyclerView rv_activae_user;
    private TextView tv_day_title;
    private OAUserActivateAdapter oaUserActivateAdapter;
    private TextView tv_activate_day_empty;
    private int whichDay;//0-今日新增 1-昨日新增

    /**
     * Shared with oaUserActivateAdapter, so it is only changed in place and then notified;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<ActivateInfoBean> mActivateInfoList=new ArrayList<>(15);

    /**
     * 1-based page of the next request: refresh sets it to 1, and load-more adds 1 before loading.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_user_info);

        initView();
        getData();
    }

    private void initView(){
        refreshLayout_user=findViewById(R.id.refreshLayout_user);
        rv_activae_user=findViewById(R.id.rv_activae_user);
        tv_day_title=findViewById(R.id.tv_day_title);
        tv_activate_day_empty=findViewById(R.id.tv_activate_day_empty);

        ClassicsHeader mclassicsHeader=new ClassicsHeader(this);
        mclassicsHeader.setEnableLastTime(false);
        mclassicsHeader.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        mclassicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_user.setRefreshHeader(mclassicsHeader);
        refreshLayout_user.setEnableRefresh(true);
        refreshLayout_user.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout_user.setRefreshFooter(new FooterRreshLayout(this,"没有更多了"));
        refreshLayout_user.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                loadData();
            }
        });
        refreshLayout_user.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });

        oaUserActivateAdapter=new OAUserActivateAdapter(this,mActivateInfoList);
        rv_activae_user.setAdapter(oaUserActivateAdapter);
    }

    private void getData(){
        whichDay=getIntent().getIntExtra("whichDay",0);
        if(whichDay==0){
            tv_day_title.setText("今日新增激活量");
        }else{
            tv_day_title.setText("昨日新增激活量");
        }

        loadData();
    }

    private void loadData(){
        // A pull-refresh already shows its header animation, so the dialog appears only for the
        // first load and for load-more.
        if(!refreshLayout_user.isRefreshing()){
            showMsgProgressDialog();
        }
        // 0 calls the today endpoint and any other value the yesterday one, matching the title
        // from getData. Example: whichDay 1 after two load-mores sends ActivateInfoParam("1","3").
        if(whichDay==0){
            mPresenter.getActivateUserData(ToolsUtil.getInstance().getUerBean().getMembertoken(),new ActivateInfoParam(""+whichDay,""+page));
        }else{
            mPresenter.getActivateYData(ToolsUtil.getInstance().getUerBean().getMembertoken(),new ActivateInfoParam(""+whichDay,""+page));
        }
    }

    @Override
    public void getActivateUserDataSuccess(ActivateListBean activateListBean) {
        dismissProgressDialog();
        if(activateListBean!=null){
            // Page 1 means a fresh or refreshed list, so old rows go before the new ones are
            // added; later pages append.
            if(page==1&&mActivateInfoList.size()>0){
                mActivateInfoList.clear();
            }
            if(activateListBean.getList()!=null){
                mActivateInfoList.addAll(activateListBean.getList());
            }
            oaUserActivateAdapter.notifyDataSetChanged();

            // Outside a pull-refresh (first load or load-more), an empty or missing page ends
            // paging with the no-more-data footer.
            if(refreshLayout_user.isRefreshing()){
                refreshLayout_user.finishRefresh();
            }else{
                if(activateListBean.getList()!=null&&activateListBean.getList().size()>0){
                    refreshLayout_user.finishLoadMore();
                }else{
                    refreshLayout_user.finishLoadMoreWithNoMoreData();
                }
            }

            // The empty text and the list swap visibility, so zero rows shows only the text.
            if(mActivateInfoList.size()==0){
                tv_activate_day_empty.setVisibility(View.VISIBLE);
                refreshLayout_user.setVisibility(View.GONE);
            }else{
                tv_activate_day_empty.setVisibility(View.GONE);
                refreshLayout_user.setVisibility(View.VISIBLE);
            }
        }else{
            // A null response counts as no data: the active gesture ends and the empty text is
            // shown.
            if(refreshLayout_user.isRefreshing()){
                refreshLayout_user.finishRefresh();
            }else{
                refreshLayout_user.finishLoadMoreWithNoMoreData();
            }
            tv_activate_day_empty.setVisibility(View.VISIBLE);
            refreshLayout_user.setVisibility(View.GONE);
        }
    }

    @Override
    public void getActivateUserDataFail(String msg) {
        dismissProgressDialog();
        // A failed load-more gives its page back, so the next one asks for it again.
        if(page>1){
            page--;
        }
        // Both are finished because the failure callback does not say which gesture started the
        // request.
        refreshLayout_user.finishRefresh();
        refreshLayout_user.finishLoadMore();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_activate_user_info;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * The remaining OASystemContract.View callbacks have empty bodies; this screen requests
     * neither statistics nor area data.
     */
    @Override
    public void getStatisticsDataSuccess(StatisticsBean statisticsBean) {

    }

    @Override
    public void getStatisticsDataFail(String msg) {

    }

    @Override
    public void getAreaInfoSuccess(List<AreaBean> provinceBeanList) {

    }

    @Override
    public void getAreaInfoFail(String msg) {

    }
}
