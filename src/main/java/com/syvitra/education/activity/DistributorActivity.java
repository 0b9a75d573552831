/*
 * Lists the accounts linked to the current user and opens the screens that act on them.
 * curUserType from the intent hides the add row for types 3 and 4, and it picks which presenter
 * request getData sends. Every onResume reloads the list, and so does every OK result from the two
 * add screens. getLowerAssistantListSuccess merges each page into distributorList, which the
 * adapter shares, and closes the pull-to-refresh or load-more state it came from. Row taps open
 * either the card screen or the assignment screen with the row's ID.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.DistributorAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.mvp.AssistantCardListBean;
import com.syvitra.education.mvp.AssistantInfoBean;
import com.syvitra.education.mvp.AssistantLowerBean;
import com.syvitra.education.mvp.AssistantLowerData;
import com.syvitra.education.mvp.AssistantSystemContract;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.FooterRreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DistributorActivity extends BaseInjectActivity<AssistantSystemPresenter> implements AssistantSystemContract.View {
    private LinearLayout linear_add_distributor, linear_distributor_empty;
    private TextView tv_add_distributor_title, tv_distributor_title;
    private ImageView tv_add_distributor, img_back_distributor;
    private RecyclerView rv_distributor_list;
    private SmartRefreshLayout refreshLayout_distributor;
    private DistributorAdapter distributorAdapter;
    /**
     * curUserType defaults to 2 when the intent has no extra. curPage starts at 1, is reset by
     * refresh and is raised by load-more.
     */
    private int curUserType,curPage=1;

    /**
     * Shared by reference with DistributorAdapter, so every change here needs notifyDataSetChanged
     * to show.
     */
    private List<AssistantLowerBean> distributorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor);
        curUserType=getIntent().getIntExtra("curUserType", 2);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, including the first time after
        // onCreate, so the list reflects changes made on screens opened from here.
        initData();
    }

    private void initView() {
        tv_add_distributor_title = findViewById(R.id.tv_add_distributor_title);
        tv_distributor_title = findViewById(R.id.tv_distributor_title);

        refreshLayout_distributor = findViewById(R.id.refreshLayout_distributor);
        rv_distributor_list = findViewById(R.id.rv_distributor_list);
        linear_add_distributor = findViewById(R.id.linear_add_distributor);
        tv_add_distributor = findViewById(R.id.tv_add_distributor);
        img_back_distributor = findViewById(R.id.img_back_distributor);
        linear_distributor_empty = findViewById(R.id.linear_distributor_empty);

        // curUserType must be read before this point, since the adapter gets its value at
        // construction.
        DistributorAdapter adapter = new DistributorAdapter(this, distributorList, curUserType, onItemClickCallback);
        rv_distributor_list.setAdapter(adapter);
        distributorAdapter = adapter;

        // Types 3 and 4 can only view their linked accounts, so the add row and the second title
        // are hidden and the heading text changes. Any other type keeps the layout as inflated.
        if (curUserType == 3) {
            linear_add_distributor.setVisibility(View.GONE);
            tv_distributor_title.setVisibility(View.GONE);
            tv_add_distributor_title.setText("关联分销商");
        } else if (curUserType == 4) {
            linear_add_distributor.setVisibility(View.GONE);
            tv_distributor_title.setVisibility(View.GONE);
            tv_add_distributor_title.setText("关联代理商");
        }
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_distributor.setRefreshHeader(classicsHeader);
        refreshLayout_distributor.setEnableRefresh(true);
        // Load-more stays possible even when the rows do not fill the screen, so a short first
        // page can still ask for the next.
        refreshLayout_distributor.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout_distributor.setRefreshFooter(new FooterRreshLayout(this, "暂无更多"));
        refreshLayout_distributor.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page one; the success handler clears old rows
                // when the response is page 1.
                curPage=1;
                getData();
            }
        });
        refreshLayout_distributor.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage++;
                getData();
            }
        });
    }

    /**
     * Only the first load and reloads show the progress dialog. Refresh and load-more call getData
     * directly and rely on the refresh layout's own indicators.
     */
    private void initData() {
        showMsgProgressDialog();
        getData();
    }

    private void getData(){
        // Type 4 asks for related agents and every other type for lower assistants; both requests
        // use the logged-in user's member token.
        if(curUserType==4){
            mPresenter.getRelateAgentList(ToolsUtil.getInstance().getUerBean().getMembertoken());
        }else{
            mPresenter.getLowerAssistantList(ToolsUtil.getInstance().getUerBean().getMembertoken());
        }
    }
    private void initListener() {
        img_back_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAct();
            }
        });
        tv_add_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributorActivity.this, SearchDistributorActivity.class);
                // Both add screens share request code 277, so onActivityResult reloads after
                // either one returns RESULT_OK.
                startActivityForResult(intent, 277);
            }
        });
        linear_add_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DistributorActivity.this, AgentBillInfoActivity.class);
                startActivityForResult(intent, 277);
            }
        });

    }


    private OnCustomClickListener.OnItemClickCallback<AssistantLowerBean> onItemClickCallback = new OnCustomClickListener.OnItemClickCallback<AssistantLowerBean>() {
        @Override
        public void onItemClick(int position, AssistantLowerBean cur) {
            // A plain row tap opens the card screen for that row's ID.
            Intent intent = new Intent(DistributorActivity.this, DistributorCardActivity.class);
            intent.putExtra("distributorID", cur.getId());
            startActivity(intent);
        }

        @Override
        public void onItemClick(int position, AssistantLowerBean cur, boolean isDetail) {
            // The detail tap opens the assignment screen. The extra keys, including the spelling
            // distributorStydyNo, must match what DistributeExecuteActivity reads.
            Intent intent = new Intent(DistributorActivity.this, DistributeExecuteActivity.class);
            intent.putExtra("distributorID", cur.getId());
            intent.putExtra("distributorStydyNo", cur.getStu_no());
            startActivity(intent);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 277 && resultCode == RESULT_OK) {
            //刷新数据
            initData();
        }
    }


    @Override
    public void getActivateCardListSuccess(AssistantCardListBean data) {

    }

    @Override
    public void getActivateCardListFail(String errMsg) {

    }

    @Override
    public void getAssigncardlistSuccess(List<AssistantActivateBean> data) {

    }

    @Override
    public void getAssigncardlistFail(String errMsg) {

    }


    @Override
    public void searchActivateCardSuccess(List<AssistantActivateBean> dataList) {

    }

    @Override
    public void searchActivateCardFail(String errMsg) {

    }

    @Override
    public void assignToOtherSuccess(String msg) {

    }

    @Override
    public void assignToOtherFail(String errMsg) {

    }

    @Override
    public void searchLowerAssistantSuccess(AssistantLowerBean data, String msg) {

    }

    @Override
    public void searchLowerAssistantFail(String errMsg) {

    }

    @Override
    public void getLowerActivateListSuccess(AssistantLowerBean data) {

    }

    @Override
    public void getLowerActivateListFail(String errMsg) {

    }

    @Override
    public void getAssistCardInfoSuccess(AssistantInfoBean data) {

    }

    @Override
    public void getAssistCardInfoFail(String errMsg) {

    }

    @Override
    public void getLowerAssistantListSuccess(AssistantLowerData data) {
        dismissProgressDialog();
        if (data != null) {
            linear_distributor_empty.setVisibility(View.GONE);
            refreshLayout_distributor.setVisibility(View.VISIBLE);
            List<AssistantLowerBean> dataList = data.getData();
            if (dataList != null && dataList.size() > 0) {
                // A page-1 response replaces the rows, and any later page is appended.
                if (data.getCurrent_page() == 1&&distributorList.size()>0) {
                    distributorList.clear();
                }
                distributorList.addAll(dataList);
                if (distributorAdapter != null) {
                    distributorAdapter.notifyDataSetChanged();
                }
                // A refresh is closed at once as a success. Otherwise this was a load-more, which
                // is closed as final once the shown rows reach the server's total. Example: with a
                // total of 25 and pages of 10, the third page brings the list to 25 and stops
                // further loading.
                if (refreshLayout_distributor.isRefreshing()) {
                    refreshLayout_distributor.finishRefresh(0, true, true);
                } else {
                    if (distributorList.size() == data.getTotal()) {
                        refreshLayout_distributor.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout_distributor.finishLoadMore();
                    }
                }
            } else {
                // An empty first page empties the list; an empty later page keeps the rows shown.
                if (data.getCurrent_page() == 1) {
                    distributorList.clear();
                    distributorAdapter.notifyDataSetChanged();
                }
                finishEmpty();
            }
        } else {
            // A null response is handled like an empty page, without clearing the rows.
            finishEmpty();
        }
    }

    /** Shows the empty view once no rows are left, and ends the refresh or load-more. */
    private void finishEmpty() {
        if (distributorList.isEmpty()) {
            linear_distributor_empty.setVisibility(View.VISIBLE);
            refreshLayout_distributor.setVisibility(View.GONE);
        }
        // A refresh is closed normally, while a load-more that returned nothing is closed as the
        // last page.
        if (refreshLayout_distributor.isRefreshing()) {
            refreshLayout_distributor.finishRefresh(0, true, true);
        } else {
            refreshLayout_distributor.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getLowerAssistantListFail(String errMsg) {
        dismissProgressDialog();
        showToast(errMsg);
        // Both states are closed, since the failed request may have come from either a refresh or
        // a load-more.
        refreshLayout_distributor.finishRefresh();
        refreshLayout_distributor.finishLoadMore();
    }

    @Override
    public void recycleCardsListSuccess(String msg) {

    }

    @Override
    public void recycleCardsListFail(String errMsg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishAct, so the caller gets RESULT_OK just as with the back
        // image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishAct() {
        // Sets RESULT_OK before finishing, so a caller that started this screen for a result
        // receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initInject() {
        // Hands this activity to the activity component for injection.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        // Matches the layout set in onCreate.
        return R.layout.activity_distributor;
    }

    @Override
    public void addLowerAssistantSuccess(String data) {

    }

    @Override
    public void addLowerAssistantFail(String errMsg) {

    }
}
