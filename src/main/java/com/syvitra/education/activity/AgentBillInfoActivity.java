/*
 * Shows the signed-in member's agent bills as a paged list with pull-to-refresh and load-more.
 * Each resume, swipe or load-more sets curPage and calls getData, which asks the presenter for
 * that page. The presenter answers through getAgentOrderListSuccess or getAgentOrderListFail,
 * which merge rows into the list the adapter shares, close the refresh or load-more state and
 * switch between the list and the empty view. Tapping an item sends agreenAddAgent for that row,
 * and requestSuccess then reloads from page one. curPage is the only record of which page a
 * response belongs to, so it must be set before each request.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.AgentBillInfoAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AgentAddReqParam;
import com.syvitra.education.mvp.AgentBillBean;
import com.syvitra.education.mvp.AgentBillContract;
import com.syvitra.education.mvp.AgentBillPresenter;
import com.syvitra.education.mvp.AgentBillResBean;
import com.syvitra.education.mvp.AgentData;
import com.syvitra.education.mvp.AgentReqBean;
import com.syvitra.education.mvp.CollectCatalogBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.FooterRreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AgentBillInfoActivity extends BaseInjectActivity<AgentBillPresenter> implements AgentBillContract.View {


    private ImageView tv_add_agent_bill;
    private SmartRefreshLayout refreshLayout_agent_info;

    private TextView tv_agent_bill_empty;
    private AgentBillInfoAdapter agentBillInfoAdapter;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended, never
     * reassigned, and notifyDataSetChanged shows the change.
     */
    private List<AgentBillBean> agentInfoList = new ArrayList<>();

    //当前页面
    private int curPage  = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_bill_info);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume resets to page one, so rows added in EditAgentBillActivity
        // appear on return.
        initData();
    }

    private void initView() {
        tv_add_agent_bill = findViewById(R.id.tv_add_agent_bill);

        tv_agent_bill_empty = findViewById(R.id.tv_agent_bill_empty);
        refreshLayout_agent_info = findViewById(R.id.refreshLayout_agent_info);

        RecyclerView rv_agent_info= findViewById(R.id.rv_agent_info);

        final ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(false);
        header.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        header.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_agent_info.setRefreshHeader(header);
        refreshLayout_agent_info.setEnableRefresh(true);
        // Without this, load-more could not trigger when the first page is shorter than the
        // screen.
        refreshLayout_agent_info.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout_agent_info.setRefreshFooter(new FooterRreshLayout(this, "没有更多了"));

        refreshLayout_agent_info.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page one makes the success handler clear the old rows before adding the new
                // ones.
                curPage = 1;
                 getData();

            }
        });
        refreshLayout_agent_info.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; getAgentOrderListFail steps it back if
                // the request fails.
                curPage = curPage + 1;
                 getData();
            }
        });

        agentBillInfoAdapter = new AgentBillInfoAdapter(this, agentInfoList, callback);
        rv_agent_info.setAdapter(agentBillInfoAdapter);





    }

    private void initListener() {
        tv_add_agent_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentEditAgent = new Intent(AgentBillInfoActivity.this, EditAgentBillActivity.class);
                startActivity(intentEditAgent);

            }
        });


    }

    /**
     * Unlike a swipe, this path shows the progress dialog, which both list callbacks dismiss.
     */
    private void initData() {
        curPage = 1;
        showMsgProgressDialog();
         getData();
    }

    /**
     * The page goes out as text, so page 3 is sent as "3".
     */
    private void getData(){
        //按页请求代理订单列表
        mPresenter.getAgentOrderList(ToolsUtil.getInstance().getUerBean().getMembertoken(), new AgentReqBean(curPage+""));
    }


    @Override
    public void getAgentOrderListSuccess(AgentBillResBean agentBillResBean) {
        dismissProgressDialog();
        if(agentBillResBean != null){
            //代理订单列表
            ArrayList<AgentBillBean> agentList = agentBillResBean.getData();
            // Page one replaces the old rows, even when it comes back empty.
            if(curPage == 1){
                // Clearing on page one also drops stale rows when the first page comes back empty,
                // so the empty view can show.
                if(agentInfoList.size() >0){
                    agentInfoList.clear();
                }
            }
            if(agentList != null && agentList.size() >0){
                agentInfoList.addAll(agentList);
            }
            // This runs before the size check below, so the refresh or load-more indicator stops
            // even when the list ends up empty.
            finishLoading(agentBillResBean);
            agentBillInfoAdapter.notifyDataSetChanged();
            if(agentInfoList.size() == 0){
                tv_agent_bill_empty.setVisibility(View.VISIBLE);
                // Hiding the refresh layout also removes swipe-to-refresh, so an empty list is
                // reloaded only through initData.
                refreshLayout_agent_info.setVisibility(View.GONE);

            }else{
                tv_agent_bill_empty.setVisibility(View.GONE);
                refreshLayout_agent_info.setVisibility(View.VISIBLE);
            }



        }else{
            //返回为null时，判断列表是否已有数据
            if (agentInfoList.size() == 0) {
                tv_agent_bill_empty.setVisibility(View.VISIBLE);
                refreshLayout_agent_info.setVisibility(View.GONE);
            } else {
                // With rows already shown, a null response is passed on as null, which ends a
                // load-more with no more data.
                finishLoading(null);
            }
        }


    }
    /**
     * If a refresh is running it just stops it; otherwise it compares the rows held with the
     * server total. For example, 20 rows of a total of 35 allows more loads, while 35 of 35, or a
     * null response, shows no more data.
     */
    private void finishLoading(AgentBillResBean agentBillResBean){
    if (refreshLayout_agent_info.isRefreshing()) {
        refreshLayout_agent_info.finishRefresh();

    } else {
        if(agentBillResBean != null && agentInfoList.size() != agentBillResBean.getTotal()){
            refreshLayout_agent_info.finishLoadMore();
        }else{
            refreshLayout_agent_info.finishLoadMoreWithNoMoreData();
        }
    }
}


    /**
     * Position indexes agentInfoList, so it must match the adapter's current rows; nothing is sent
     * unless isTokenExist passes.
     */
    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<CollectCatalogBean>() {

        @Override
        public void onItemClick(int position, CollectCatalogBean catalogBean) {
            if (isTokenExist()) {

                showMsgProgressDialog();
                mPresenter.agreenAddAgent(ToolsUtil.getInstance().getMembertoken(), new AgentAddReqParam(agentInfoList.get(position).getId()));

            }
        }

        // The checked-state variant does nothing here.
        @Override
        public void onItemClick(int position, CollectCatalogBean bean, boolean isChecked) {

        }

    };


    @Override
    public void requestSuccess(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
        // Reloading from page one brings the list in line with the change just made.
        initData();

    }

    @Override
    public void requestFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public void getAgentOrderListFail(String msg) {
        dismissProgressDialog();
        // A failed load-more gives its page back, so the next one asks for it again.
        if(curPage > 1){
            curPage = curPage - 1;
        }
        // Both are finished because the failure does not say whether a refresh or a load-more was
        // running.
        refreshLayout_agent_info.finishRefresh();
        refreshLayout_agent_info.finishLoadMore();
    }

    @Override
    public void addAgentOrderSuccess(String msg) {

    }

    @Override
    public void addAgentOrderFail(String msg) {

    }

    @Override
    public void getRelateAgentListSuccess(AgentData agentData) {

    }

    @Override
    public void getRelateAgentListFail(String msg) {

    }

    @Override
    protected void initInject() {
        // The injection supplies mPresenter, which initPresenter then attaches to this view.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }


    @Override
    public int getLayout() {
        // This is the same layout that onCreate sets.
        return R.layout.activity_agent_bill_info;
    }

}
