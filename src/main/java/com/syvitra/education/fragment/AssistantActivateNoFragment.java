/*
 * Shows a paged list of cards from the presenter. It is either the main list for one card type or
 * a lower-level list for one distributor, chosen by whether distributorId is empty. curPage drives
 * the paging: pull-to-refresh and initData set it to 1, load-more increments it, and
 * getActivateCardListSuccess clears the rows only on page 1 before appending. A search result
 * handed in through setSearchList replaces the presenter list and stops onHiddenChanged from
 * reloading. The mark on each row lives in the bean itself, and postSelectCount recounts the marks
 * after each change to the rows.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectFragment;
import com.syvitra.education.R;
import com.syvitra.education.adapter.AssistantActivateNoAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.ActivateInfoParam;
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.mvp.AssistantCardListBean;
import com.syvitra.education.mvp.AssistantSystemContract;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.mvp.LowerAssigncardParam;
import com.syvitra.education.mvp.RecycleCardsParam;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.CardViewModel;
import com.syvitra.education.view.FooterRreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 未激活卡片列表。代理商的卡（distributorId 非空）可勾选，选中数发给 CardViewModel，回收按钮调用 recycleSelectedCards()。
 */
public class AssistantActivateNoFragment extends BaseInjectFragment<AssistantSystemPresenter> implements AssistantSystemContract.View {
    private FrameLayout frame_no_activate;
    private TextView tv_assistant_empty;
    private RecyclerView rv_assistant_list;
    private SmartRefreshLayout refreshLayout_assistant;
    private AssistantActivateNoAdapter assistantActivateNoAdapter;
    private CardViewModel cardViewModel;
    /**
     * newInstance writes these argument keys and onCreate reads them, so both must use the same
     * pair.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Empty or null means the main list; otherwise requests go to the lower-level list and rows
     * become markable.
     */
    private String distributorId;
    /**
     * Sent as the type in ActivateInfoParam; not used when distributorId is set.
     */
    private String curAssistantType;

    /**
     * Non-null means the rows come from a search, which is shown instead of loading from the
     * presenter.
     */
    private List<AssistantActivateBean> assistantSearchList;
    /**
     * The adapter is built around this very list, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<AssistantActivateBean> mActivateUserList = new ArrayList<>();
    /**
     * 1-based page of the latest request, sent as text.
     */
    private int curPage = 1;


    /**
     * distributorId selects the lower-level list when non-empty. assistantType is the card type
     * for the main list.
     */
    public static AssistantActivateNoFragment newInstance(String distributorId, String assistantType) {
        AssistantActivateNoFragment fragment = new AssistantActivateNoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, distributorId);
        args.putString(ARG_PARAM2, assistantType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is not created through newInstance,
        // both fields stay null.
        if (getArguments() != null) {
            distributorId = getArguments().getString(ARG_PARAM1);
            curAssistantType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assistant_activate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter must exist before either branch below, because both fill the
        // adapter's list.
        initView(view);
        if (assistantSearchList == null) {
            initData();
        } else {
            searchSuccess();
        }
    }

    /**
     * Only takes effect if called before onViewCreated, or before the fragment is shown again.
     */
    public void setSearchList(List<AssistantActivateBean> assistantSearchList) {
        this.assistantSearchList = assistantSearchList;
    }

    private void initView(View view) {
        frame_no_activate = view.findViewById(R.id.frame_no_activate);
        tv_assistant_empty = view.findViewById(R.id.tv_assistant_empty);
        rv_assistant_list = view.findViewById(R.id.rv_assistant_list);
        refreshLayout_assistant = view.findViewById(R.id.refreshLayout_assistant);
        frame_no_activate.setVisibility(View.GONE);

        // Uses getActivity() without a null check; this runs from onViewCreated, while the
        // fragment is attached.
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setAccentColor(getActivity().getColor(R.color.refresh_header_accent));
        classicsHeader.setPrimaryColor(getActivity().getColor(R.color.refresh_header));
        refreshLayout_assistant.setRefreshHeader(classicsHeader);

        refreshLayout_assistant.setEnableRefresh(true);
        // Lets load-more fire even when the first page does not fill the screen, so short pages
        // can still be extended.
        refreshLayout_assistant.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout_assistant.setRefreshFooter(new FooterRreshLayout(getActivity(), "没有更多了"));

        refreshLayout_assistant.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts paging, so the page-1 reply replaces the rows instead of appending to
                // them.
                curPage = 1;
                getPresenterData();
            }
        });
        refreshLayout_assistant.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request reads curPage, so it is advanced first; for example, once page 2 has
                // loaded, the next load-more asks for page 3.
                curPage++;
                getPresenterData();
            }
        });

        // The view model belongs to the host activity, which shows its recycle button for a
        // non-zero count.
        cardViewModel = new ViewModelProvider(getActivity(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(CardViewModel.class);
        // Row taps go to onItemClickCallback below; as a field initialiser it is already set when
        // this runs.
        assistantActivateNoAdapter = new AssistantActivateNoAdapter(getActivity(), mActivateUserList, onItemClickCallback);
        //代理商的卡才可勾选回收
        assistantActivateNoAdapter.setShowAssigin(!TextUtils.isEmpty(distributorId));
        rv_assistant_list.setAdapter(assistantActivateNoAdapter);
    }

    private void initData() {
        // Resets paging so the reply replaces the rows; the dialog shown here is closed by
        // whichever success or fail callback comes back.
        curPage = 1;
        showProgressDialog();
        getPresenterData();
    }

    private void getPresenterData() {
        if (!TextUtils.isEmpty(distributorId)) {//二级页面请求
            // Both branches take the token from ToolsUtil's user bean and send the page as text,
            // for example curPage 3 becomes "3".
            mPresenter.getLowerNoActivateList(ToolsUtil.getInstance().getUerBean().getMembertoken(), new LowerAssigncardParam(distributorId, curPage + ""));
        } else {//主页请求
            mPresenter.getActivateNoCardList(ToolsUtil.getInstance().getUerBean().getMembertoken(), new ActivateInfoParam(curAssistantType, curPage + ""));
        }
    }

    /**
     * A tap flips the card's mark; the new number of marked cards goes to the view model.
     */
    private OnCustomClickListener.OnItemClickCallback<AssistantActivateBean> onItemClickCallback = new OnCustomClickListener.OnItemClickCallback<AssistantActivateBean>() {
        @Override
        public void onItemClick(int position, AssistantActivateBean cur) {
            // The flip is stored on the bean itself, and postSelectCount then recounts every row
            // rather than adding or subtracting one.
            cur.setShowAssign(!cur.getShowAssign());
            postSelectCount();
        }

        @Override
        public void onItemClick(int position, AssistantActivateBean cur, boolean isDetail) {

        }
    };

    private void postSelectCount() {
        // A full recount stays correct after rows are replaced or appended; for example, two
        // marked rows post 2.
        int count = 0;
        for (AssistantActivateBean bean : mActivateUserList) {
            if (bean.getShowAssign()) {
                count++;
            }
        }
        cardViewModel.getSelectCount().setValue(count);
    }

    /**
     * 回收选中的卡片：选中卡片的 id 以逗号连接，例如 "12,15"。
     */
    public void recycleSelectedCards() {
        // If no row is marked, the request still goes out with an empty id string.
        StringBuilder ids = new StringBuilder();
        for (AssistantActivateBean bean : mActivateUserList) {
            if (bean.getShowAssign()) {
                // The separator is added only once the builder holds an id, so there is never a
                // leading or trailing comma.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(bean.getId());
            }
        }
        // Closed again by recycleCardsListSuccess or recycleCardsListFail.
        showProgressDialog();
        mPresenter.recycleCardsList(ToolsUtil.getInstance().getUerBean().getMembertoken(), new RecycleCardsParam(ids.toString()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.assistant_activate;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, a list not built from a search reloads from page 1 and clears the
        // no-more-data footer state left by an earlier last page; a search list is left as it is.
        if (!hidden) {
            if (assistantSearchList == null) {
                refreshLayout_assistant.resetNoMoreData();
                initData();
            }

        }
    }

    /**
     * Requires assistantSearchList to be non-null. The page is reset so a later load-more asks
     * for page 2.
     */
    public void searchSuccess() {
        searchSuccess(assistantSearchList);
    }

    /**
     * Replaces the current rows with the given list.
     */
    public void searchSuccess(List<AssistantActivateBean> activateUserList) {
        curPage = 1;
        mActivateUserList.clear();
        mActivateUserList.addAll(activateUserList);
        assistantActivateNoAdapter.notifyDataSetChanged();
        // Recounts because the replacement rows may carry different marks.
        postSelectCount();
    }

    @Override
    public void getActivateCardListSuccess(AssistantCardListBean data) {
        // Dismissed on every reply, including refresh and load-more replies that never showed the
        // dialog.
        dismissProgressDialog();
        if (data != null && data.getData() != null) {
            // Page 1 replaces the rows and later pages append; for example, with 20 rows shown, a
            // page-2 reply of 20 makes 40.
            if (curPage == 1 && mActivateUserList.size() > 0) {
                mActivateUserList.clear();
            }
            mActivateUserList.addAll(data.getData());
            postSelectCount();
            // Still empty after appending means there is nothing at all to show, so the empty text
            // takes the place of the list.
            if (mActivateUserList.size() > 0) {
                assistantActivateNoAdapter.notifyDataSetChanged();
                // A pull-refresh reply only closes the header. Any other reply, initData loads
                // included, ends the footer with no more data once the row count equals total; for
                // example, 40 rows of a total of 40 stop further load-more.
                if (refreshLayout_assistant.isRefreshing()) {
                    refreshLayout_assistant.finishRefresh();
                } else {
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
            // A null page on page 1 means an empty list; on later pages the rows already shown
            // stay.
            if (curPage == 1) {
                tv_assistant_empty.setVisibility(View.VISIBLE);
                refreshLayout_assistant.setVisibility(View.GONE);
            }
            // Either way, the footer is told no more data follows, so load-more stays off until
            // resetNoMoreData.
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
        // Both are ended because the failed call may have come from either gesture, or from
        // initData with neither active.
        refreshLayout_assistant.finishRefresh();
        refreshLayout_assistant.finishLoadMore();
    }

    /**
     * The recycled cards leave this list, so it is loaded again from page 1.
     */
    @Override
    public void recycleCardsListSuccess(String msg) {
        dismissProgressDialog();
        // Prefixing "" turns a null message into the text "null" instead of passing null on.
        showToastGravity("" + msg, Gravity.CENTER);
        // Clears the no-more-data footer state so the reloaded list can page again.
        refreshLayout_assistant.resetNoMoreData();
        initData();
    }

    @Override
    public void recycleCardsListFail(String msg) {
        dismissProgressDialog();
        showToastGravity("" + msg, Gravity.CENTER);
    }

    @Override
    protected void initInject() {
        // Fills mPresenter through the fragment component; initPresenter dereferences it, so
        // injection must come first.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registers this fragment as the view that receives the list and recycle callbacks above.
        mPresenter.attachView(this);
    }
}
