/*
 * Shows a paged list of activated cards in a pull-to-refresh RecyclerView, requested through an
 * injected presenter and filled by its callbacks. The arguments from newInstance decide which
 * request getPresenterData sends: the lower-level list when distributorId is non-empty, otherwise
 * the card list for the given type. The listeners and callbacks share curPage and
 * mActivateUserList. Refresh resets the page to 1, load-more increments it, and
 * getActivateCardListSuccess clears the list on page 1 before appending. A search list handed in
 * before the view exists replaces server loading, and it also stops onHiddenChanged from
 * reloading.
 */
package com.syvitra.education.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectFragment;
import com.syvitra.education.R;
import com.syvitra.education.adapter.AssistantActivateAdapter;
import com.syvitra.education.mvp.ActivateInfoParam;
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.mvp.AssistantCardListBean;
import com.syvitra.education.mvp.AssistantInfoBean;
import com.syvitra.education.mvp.AssistantLowerBean;
import com.syvitra.education.mvp.AssistantLowerData;
import com.syvitra.education.mvp.AssistantSystemContract;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.mvp.LowerAssigncardParam;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.FooterRreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已激活卡片列表
 */
public class AssistantActivatedFragment extends BaseInjectFragment<AssistantSystemPresenter> implements AssistantSystemContract.View {
    private FrameLayout frame_no_activate;
    private TextView tv_assistant_empty;
    private RecyclerView rv_assistant_list;
    private SmartRefreshLayout refreshLayout_assistant;
    private AssistantActivateAdapter assistantActiviteAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String distributorId;
    private String curAssistantType;

    /**
     * When non-null, these rows are shown instead of server data, and onHiddenChanged skips its
     * reload.
     */
    private List<AssistantActivateBean> assistantSearchList;
    /**
     * The adapter is built over this same instance, so it is always cleared and appended in place
     * and then followed by notifyDataSetChanged. Assigning a new list here would detach it from
     * the adapter.
     */
    private List<AssistantActivateBean> mActivateUserList = new ArrayList<>();
    /**
     * 1-based page number, sent as a string in the request parameters; a failed load-more steps it
     * back.
     */
    private int curPage = 1;


    /**
     * distributorId selects the lower-level list when non-empty. assistantType is the card type
     * for the main list.
     */
    public static AssistantActivatedFragment newInstance(String distributorId, String assistantType) {
        AssistantActivatedFragment fragment = new AssistantActivatedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, distributorId);
        args.putString(ARG_PARAM2, assistantType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null. TextUtils.isEmpty(null) is true, so
        // getPresenterData then sends the main-list request with a null type.
        if (getArguments() != null) {
            distributorId = getArguments().getString(ARG_PARAM1);
            curAssistantType = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The inflated layout must contain the four views that initView looks up by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.assistant_activate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // When a search list was handed in through setSearchList before the view exists, it is shown
        // instead of loading from the server.
        if (assistantSearchList == null) {
            initData();
        } else {
            searchSuccess();
        }
    }

    /**
     * Only stores the list. It is displayed at onViewCreated, or by a later searchSuccess() call
     * once the view exists.
     */
    public void setSearchList(List<AssistantActivateBean> assistantSearchList) {
        this.assistantSearchList = assistantSearchList;
    }

    private void initView(View view) {
        frame_no_activate = view.findViewById(R.id.frame_no_activate);
        tv_assistant_empty = view.findViewById(R.id.tv_assistant_empty);
        rv_assistant_list = view.findViewById(R.id.rv_assistant_list);
        refreshLayout_assistant = view.findViewById(R.id.refreshLayout_assistant);
        // The empty state is shown through tv_assistant_empty, so this frame stays hidden.
        frame_no_activate.setVisibility(View.GONE);

        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setAccentColor(getActivity().getColor(R.color.refresh_header_accent));
        classicsHeader.setPrimaryColor(getActivity().getColor(R.color.refresh_header));
        refreshLayout_assistant.setRefreshHeader(classicsHeader);


        refreshLayout_assistant.setEnableRefresh(true);
        // Lets a first page that doesn't fill the screen still ask for the next one.
        refreshLayout_assistant.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout_assistant.setRefreshFooter(new FooterRreshLayout(getActivity(), "没有更多了"));

        refreshLayout_assistant.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getActivateCardListSuccess clear the old rows, so a refresh
                // replaces the list instead of duplicating it.
                curPage = 1;
                getPresenterData();
            }
        });
        refreshLayout_assistant.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. For example, if page 2 fails,
                // getActivateCardListFail brings curPage back to 1 and the next pull asks for page
                // 2 again.
                curPage++;
                getPresenterData();
            }
        });

        assistantActiviteAdapter = new AssistantActivateAdapter(getActivity(), mActivateUserList);
        rv_assistant_list.setAdapter(assistantActiviteAdapter);
    }

    /**
     * The progress dialog opened here is dismissed by the success and fail callbacks of the main
     * list.
     */
    private void initData() {
        curPage = 1;
        showProgressDialog();
        getPresenterData();
    }

    private void getPresenterData() {
        // The member token comes from the user bean held by ToolsUtil, and the page travels as
        // text, for example "3".
        if (!TextUtils.isEmpty(distributorId)) {//二级页面请求
            mPresenter.getLowerActivateList(ToolsUtil.getInstance().getUerBean().getMembertoken(), new LowerAssigncardParam(distributorId, curPage + ""));
        } else {//主页请求
            mPresenter.getActivateCardList(ToolsUtil.getInstance().getUerBean().getMembertoken(), new ActivateInfoParam(curAssistantType, curPage + ""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_main_manage_study;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, resetNoMoreData turns load-more back on after
        // finishLoadMoreWithNoMoreData switched it off. The list then reloads from page 1, except
        // when search results are shown, which must not be overwritten.
        if (!hidden) {
            if (assistantSearchList == null) {
                refreshLayout_assistant.resetNoMoreData();
                initData();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requires initView to have run, because it uses the adapter. ArrayList.addAll throws on a
     * null assistantSearchList.
     */
    public void searchSuccess() {
        curPage = 1;
        mActivateUserList.clear();
        mActivateUserList.addAll(assistantSearchList);
        assistantActiviteAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the overload above, this doesn't store the list as assistantSearchList. A later
     * onHiddenChanged therefore replaces these rows with server data.
     */
    public void searchSuccess(List<AssistantActivateBean> activateUserList) {
        curPage = 1;
        mActivateUserList.clear();
        mActivateUserList.addAll(activateUserList);
        assistantActiviteAdapter.notifyDataSetChanged();
    }

    @Override
    public void getActivateCardListSuccess(AssistantCardListBean data) {
        dismissProgressDialog();
        if (data != null && data.getData() != null) {
            // Only page 1 clears, so later pages append after the rows already shown.
            if (curPage == 1 && mActivateUserList.size() > 0) {
                mActivateUserList.clear();
            }
            mActivateUserList.addAll(data.getData());
            if (mActivateUserList.size() > 0) {
                assistantActiviteAdapter.notifyDataSetChanged();
                // Only a pull-down refresh reports refreshing. The first load and load-more both
                // end in the load-more branch.
                if (refreshLayout_assistant.isRefreshing()) {
                    refreshLayout_assistant.finishRefresh();
                } else {
                    // Paging stops once the accumulated count equals the server total. For
                    // example, with a total of 25 and pages of 10, 10 and 5 rows, the third page
                    // reaches 25 and disables further load-more.
                    if (mActivateUserList.size() == data.getTotal()) {
                        refreshLayout_assistant.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout_assistant.finishLoadMore();
                    }

                }
                tv_assistant_empty.setVisibility(View.GONE);
                refreshLayout_assistant.setVisibility(View.VISIBLE);
            } else {
                tv_assistant_empty.setVisibility(View.VISIBLE);
                refreshLayout_assistant.setVisibility(View.GONE);
            }
        } else {
            // A null payload hides the list only on the first page. On later pages the rows
            // already shown stay visible. Either way the running refresh or load-more ends.
            if (curPage == 1) {
                tv_assistant_empty.setVisibility(View.VISIBLE);
                refreshLayout_assistant.setVisibility(View.GONE);
            }
            if (refreshLayout_assistant.isRefreshing()) {
                refreshLayout_assistant.finishRefresh();
            } else {
                refreshLayout_assistant.finishLoadMoreWithNoMoreData();
            }
        }

    }

    @Override
    public void getActivateCardListFail(String msg) {
        dismissProgressDialog();
        showToastGravity(msg, Gravity.CENTER);
        // A failed load-more gives its page back, so the next one asks for it again.
        if (curPage > 1) {
            curPage--;
        }
        // Both finish calls are made because the refresh layout is not asked which action is
        // running.
        refreshLayout_assistant.finishRefresh();
        refreshLayout_assistant.finishLoadMore();
    }

    /**
     * This callback and the other empty overrides below leave the list, the page and the refresh
     * state unchanged when their results arrive.
     */
    @Override
    public void getLowerAssistantListSuccess(AssistantLowerData data) {

    }

    @Override
    public void getLowerAssistantListFail(String msg) {

    }

    @Override
    public void addLowerAssistantSuccess(String msg) {

    }

    @Override
    public void addLowerAssistantFail(String msg) {

    }

    @Override
    public void recycleCardsListSuccess(String msg) {

    }

    @Override
    public void recycleCardsListFail(String msg) {

    }

    @Override
    public void assignToOtherSuccess(String msg) {

    }

    @Override
    public void assignToOtherFail(String msg) {

    }

    @Override
    public void getAssistCardInfoSuccess(AssistantInfoBean data) {

    }

    @Override
    public void getAssistCardInfoFail(String msg) {

    }

    @Override
    public void getLowerActivateListSuccess(AssistantLowerBean data) {

    }

    @Override
    public void getLowerActivateListFail(String msg) {

    }

    @Override
    public void searchActivateCardSuccess(List<AssistantActivateBean> activateUserList) {

    }

    @Override
    public void searchActivateCardFail(String msg) {

    }

    @Override
    public void searchLowerAssistantSuccess(AssistantLowerBean data, String msg) {

    }

    @Override
    public void searchLowerAssistantFail(String msg) {

    }

    /**
     * Injection supplies mPresenter, which initPresenter and getPresenterData use.
     */
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registering this fragment as the view is what routes presenter results into the
        // callbacks above.
        mPresenter.attachView(this);
    }

    /**
     * Assigned-card list results are also ignored here.
     */
    @Override
    public void getAssigncardlistSuccess(List<AssistantActivateBean> items) {

    }

    @Override
    public void getAssigncardlistFail(String msg) {

    }


}
