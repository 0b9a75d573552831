/*
 * Shows a paged list of related agents in a pull-to-refresh layout, swapping in an empty-state
 * text when the list holds nothing. Pull-to-refresh sets page to 1 and load-more adds one. The
 * presenter's result callbacks then either replace the list (page 1) or append to it, and close
 * whichever gesture is running. The page counter and mAgentUserList are shared between the gesture
 * listeners and those callbacks, so a success reads page to choose between clearing and appending.
 * initInject and initPresenter wire the presenter and attach this activity as its view.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.RelatedAgentAdapter;
import com.syvitra.education.mvp.AgentBean;
import com.syvitra.education.mvp.AgentBillContract;
import com.syvitra.education.mvp.AgentBillPresenter;
import com.syvitra.education.mvp.AgentBillResBean;
import com.syvitra.education.mvp.AgentData;
import com.syvitra.education.view.FooterRreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联代理商
 */
public class RelatedAgentActivity extends BaseInjectActivity<AgentBillPresenter> implements AgentBillContract.View {

    private SmartRefreshLayout refreshLayout_psycholo_order;
    private RecyclerView rv_related_agent;
    private TextView tv_agent_empty;

    /**
     * The callbacks change this one list instance in place and then call notifyDataSetChanged.
     * That relies on the adapter having been given this same list in setAdapter.
     */
    private List<AgentBean> mAgentUserList = new ArrayList<>();
    private RelatedAgentAdapter relatedAgentAdapter;
    /**
     * A 1-based page counter. Refresh sets it to 1, load-more adds one and a failed load-more
     * takes one back. A value of 1 is what makes a success replace the list instead of appending
     * to it.
     */
    private int page = 1;//默认第一页

    @Override
    public int getLayout() {
        return R.layout.activity_related_agent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        refreshLayout_psycholo_order = findViewById(R.id.refreshLayout_psycholo_order);
        rv_related_agent = findViewById(R.id.rv_related_agent);
        tv_agent_empty = findViewById(R.id.tv_agent_empty);
        // The refresh layout and the adapter are both set up before initData shows the first
        // progress dialog.
        setSmartFresh();
        setAdapter();
        initData(true);
    }

    private void setAdapter() {
        relatedAgentAdapter = new RelatedAgentAdapter(this, mAgentUserList);
        rv_related_agent.setAdapter(relatedAgentAdapter);
    }

    /**
     * This only shows the progress dialog, and only when isShow is true. Pull-to-refresh passes
     * false while the header's own animation runs; the first load and load-more pass true.
     */
    private void initData(boolean isShow) {
        if (isShow) {
            showMsgProgressDialog();
        }
    }

    /**
     * 设置smart refresh的上下拉加载刷新
     */
    private void setSmartFresh() {
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        // Hides the header's last-update time.
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_psycholo_order.setRefreshHeader(classicsHeader);
        refreshLayout_psycholo_order.setEnableRefresh(true);
        // Load-more is disabled while the content doesn't fill the screen, so a short first page
        // can't trigger a request for page 2.
        refreshLayout_psycholo_order.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout_psycholo_order.setRefreshFooter(new FooterRreshLayout(this, "没有更多了"));
        refreshLayout_psycholo_order.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull
                                          RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success clear the old items before adding the new
                // ones.
                page = 1;
                initData(false);
            }
        });
        refreshLayout_psycholo_order.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull
                                           RefreshLayout refreshLayout) {
                // The page advances before any result arrives; getRelateAgentListFail rolls it
                // back if that page fails.
                page += 1;
                initData(true);
            }
        });
    }

    @Override
    public void getRelateAgentListSuccess(AgentData listBean) {
        this.dismissProgressDialog();
        if (null != listBean) {
            // Page 1 replaces the list. For example, with 10 items shown, a refresh returning 3
            // leaves 3. Later pages append to what is already there.
            if (page == 1 && mAgentUserList.size() > 0) {
                mAgentUserList.clear();
            }
            if (listBean.getData() != null) {
                mAgentUserList.addAll(listBean.getData());
            }
            relatedAgentAdapter.notifyDataSetChanged();

            // A running refresh is simply finished. Otherwise a load-more was in progress: a page
            // with items ends it normally, and a null or empty page marks the footer as having no
            // more data.
            if (refreshLayout_psycholo_order.isRefreshing()) {
                refreshLayout_psycholo_order.finishRefresh();
            } else {
                if (listBean.getData() != null && listBean.getData().size() > 0) {
                    refreshLayout_psycholo_order.finishLoadMore();
                } else {
                    refreshLayout_psycholo_order.finishLoadMoreWithNoMoreData();
                }
            }
            // The empty state depends on the whole list, not on this page, so an empty page 3
            // keeps earlier items visible.
            if (mAgentUserList.size() == 0) {
                tv_agent_empty.setVisibility(View.VISIBLE);
                refreshLayout_psycholo_order.setVisibility(View.GONE);
            } else {
                tv_agent_empty.setVisibility(View.GONE);
                refreshLayout_psycholo_order.setVisibility(View.VISIBLE);
            }
        } else {
            // A null result on page 1 ends the refresh and shows the empty view. On later pages it
            // only stops further load-more.
            if (page == 1) {
                refreshLayout_psycholo_order.finishRefresh();
                refreshLayout_psycholo_order.finishLoadMoreWithNoMoreData();
                tv_agent_empty.setVisibility(View.VISIBLE);
                refreshLayout_psycholo_order.setVisibility(View.GONE);
            } else {
                refreshLayout_psycholo_order.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getRelateAgentListFail(String msg) {
        this.dismissProgressDialog();
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 1) {
            page -= 1;
        }
        // Both finish calls are made because this callback doesn't check which gesture was
        // running.
        refreshLayout_psycholo_order.finishRefresh();
        refreshLayout_psycholo_order.finishLoadMore();
    }

    /**
     * The remaining contract callbacks are empty; this screen reacts only to the related-agent
     * list results.
     */
    @Override
    public void requestSuccess(String msg) {

    }

    @Override
    public void requestFail(String msg) {

    }

    @Override
    public void getAgentOrderListSuccess(AgentBillResBean listBean) {

    }

    @Override
    public void getAgentOrderListFail(String msg) {

    }

    @Override
    public void addAgentOrderSuccess(String msg) {

    }

    @Override
    public void addAgentOrderFail(String msg) {

    }

    @Override
    protected void initInject() {
        // Injection fills mPresenter, which initPresenter then uses.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registers this activity as the view, so the presenter's results arrive in the callbacks
        // above.
        this.mPresenter.attachView(this);
    }
}
