/*
 * Shows a distributor's cards under two tabs, activated and not activated, each held in a fragment
 * in the same container and switched by hiding every other fragment and showing the chosen one.
 * The distributor ID from the launching intent is passed to each fragment when it is first
 * created. An activity-scoped CardViewModel reports how many cards are selected, and that count
 * decides whether the recycle button is visible. Pressing the button asks the not-activated
 * fragment to recycle its selected cards. The presenter callbacks this class implements are empty,
 * so results delivered to it change nothing on this screen.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.fragment.AssistantActivateNoFragment;
import com.syvitra.education.fragment.AssistantActivatedFragment;
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.mvp.AssistantCardListBean;
import com.syvitra.education.mvp.AssistantInfoBean;
import com.syvitra.education.mvp.AssistantLowerBean;
import com.syvitra.education.mvp.AssistantLowerData;
import com.syvitra.education.mvp.AssistantSystemContract;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.view.CardViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明-代理商管理界面
 **/
public class DistributorCardActivity extends BaseInjectActivity<AssistantSystemPresenter> implements AssistantSystemContract.View {
    private LinearLayout linear_assistant;
    private ImageView img_temp_back;
    private TextView tv_recycle_cards;

    private TextView tv_assistant_activated;//已激活
    private TextView tv_assistant_no_activate;//未激活
    private AssistantActivatedFragment assistantActivatedFragment;//已激活
    private AssistantActivateNoFragment assistantActivateNoFragment;//未激活
    /**
     * Holds every fragment added to the container or restored after recreation, so showFragment
     * can hide all but the chosen one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout linear_distributor_title;

    /**
     * Stays null when the intent carries no such extra; it is passed unchanged to whichever
     * fragment is created.
     */
    private String distributorID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        // Read before initView, because initView creates the activated fragment with this ID.
        distributorID = getIntent().getStringExtra("distributorID");
        initView();
        initListener();
        // The provider is keyed to this activity, so the same CardViewModel is returned after a
        // configuration change.
        ViewModelProvider viewModelProvider = new ViewModelProvider(DistributorCardActivity.this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        CardViewModel cardViewModel = viewModelProvider.get(CardViewModel.class);
        // 0 hides the recycle button and any other value shows it. The value must be non-null,
        // because selectedCount == 0 unboxes it.
        cardViewModel.getSelectCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer selectedCount) {
                if (selectedCount == 0) {
                    tv_recycle_cards.setVisibility(View.INVISIBLE);
                } else {
                    tv_recycle_cards.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        linear_assistant = findViewById(R.id.linear_assistant);
        img_temp_back = findViewById(R.id.img_temp_back);
        //右侧回收卡片
        tv_recycle_cards = findViewById(R.id.tv_recycle_cards);
        linear_distributor_title = findViewById(R.id.linear_distributor_title);

        tv_assistant_activated = findViewById(R.id.tv_assistant_activated);
        tv_assistant_no_activate = findViewById(R.id.tv_assistant_no_activate);

        tv_recycle_cards.setVisibility(View.INVISIBLE);
        // This screen uses the distributor title bar in place of the assistant header from the
        // shared layout.
        linear_assistant.setVisibility(View.GONE);
        linear_distributor_title.setVisibility(View.VISIBLE);

        // After a recreation the restored fragments are taken up again, so none is added twice.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof AssistantActivatedFragment) {
                assistantActivatedFragment = (AssistantActivatedFragment) f;
                fragmentList.add(f);
            } else if (f instanceof AssistantActivateNoFragment) {
                assistantActivateNoFragment = (AssistantActivateNoFragment) f;
                fragmentList.add(f);
            }
        }
        // The activated tab is the default on every creation, with no search list.
        addActivatedFragment(null);
    }

    private void initListener() {
        img_temp_back.setOnClickListener((v) -> {
            DistributorCardActivity.this.finish();
        });
        tv_assistant_activated.setOnClickListener((v) -> {
            // Switching tabs hides the recycle button whatever the current count is; it shows
            // again on the next count change that is not 0.
            tv_recycle_cards.setVisibility(View.INVISIBLE);
            setActivateClick(null);
        });

        tv_assistant_no_activate.setOnClickListener((v) -> {
            tv_recycle_cards.setVisibility(View.INVISIBLE);
            setActivateNoClick(null);
        });
        tv_recycle_cards.setOnClickListener((v) -> {
            // Recycling goes only through the not-activated fragment, because only that tab's
            // selection drives the button.
            assistantActivateNoFragment.recycleSelectedCards();
        });
    }

    /**
     * 设置点击激活背景e
     */
    private void setActivateClick(List<AssistantActivateBean> selectActivateBeans) {
        tv_assistant_activated.setBackgroundResource(R.drawable.shape_rec_gradient_green00c_corner23);
        tv_assistant_activated.setTextColor(getResources().getColor(R.color.gray_f4));

        // Resource 0 clears the background, so only the active tab shows the green gradient.
        tv_assistant_no_activate.setBackgroundResource(0);
        tv_assistant_no_activate.setTextColor(getResources().getColor(R.color.black_76));

        //传入null 默认
        addActivatedFragment(selectActivateBeans);
    }

    /**
     * 设置未激活背景
     */
    private void setActivateNoClick(List<AssistantActivateBean> selectActivateBeans) {
        //未激活
        tv_assistant_activated.setBackgroundResource(0);
        tv_assistant_activated.setTextColor(getResources().getColor(R.color.black_76));

        tv_assistant_no_activate.setBackgroundResource(R.drawable.shape_rec_gradient_green00c_corner23);
        tv_assistant_no_activate.setTextColor(getResources().getColor(R.color.gray_f4));

        addActivateNoFragment(selectActivateBeans);
    }

    /**
     * Creates the fragment at most once, with the distributor ID and an empty second argument,
     * then sets its search list before it is shown.
     */
    private void addActivatedFragment(List<AssistantActivateBean> selectActivateBeans) {
        if (assistantActivatedFragment == null) {
            assistantActivatedFragment = AssistantActivatedFragment.newInstance(distributorID, "");
        }
        assistantActivatedFragment.setSearchList(selectActivateBeans);
        addFragment(assistantActivatedFragment);
        showFragment(assistantActivatedFragment);
    }

    /**
     * Same steps as addActivatedFragment, for the not-activated tab.
     */
    private void addActivateNoFragment(List<AssistantActivateBean> selectActivateBeans) {
        if (assistantActivateNoFragment == null) {
            assistantActivateNoFragment = AssistantActivateNoFragment.newInstance(distributorID, "");
        }
        assistantActivateNoFragment.setSearchList(selectActivateBeans);
        addFragment(assistantActivateNoFragment);
        showFragment(assistantActivateNoFragment);
    }

    /**
     * The isAdded guard keeps a fragment from being added to the container and the list twice when
     * its tab is tapped again.
     */
    private void addFragment(Fragment fg) {
        if (!fg.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fr_assistant_container, fg).commit();
            fragmentList.add(fg);
        }
    }

    /**
     * Commits one hide transaction for each other fragment and then one show. For example, with
     * both fragments in the list, choosing not-activated hides the activated fragment and shows
     * the not-activated one.
     */
    private void showFragment(Fragment fg) {
        for (Fragment f : fragmentList) {
            //查找存在的Fragment，并隐藏
            if (f != fg) {
                getSupportFragmentManager().beginTransaction().hide(f).commit();
            }
        }
        //显示对应的Fragment
        getSupportFragmentManager().beginTransaction().show(fg).commit();
    }


    /**
     * Left empty, like every contract callback below, so presenter results do not update this
     * activity.
     */
    @Override
    public void getActivateCardListSuccess(AssistantCardListBean assistantCardListBeans) {

    }

    @Override
    public void getActivateCardListFail(String msg) {

    }

    @Override
    public void getAssigncardlistSuccess(List<AssistantActivateBean> activateBeans) {

    }

    @Override
    public void getAssigncardlistFail(String msg) {

    }

    @Override
    public void searchActivateCardSuccess(List<AssistantActivateBean> activateBeans) {

    }

    @Override
    public void searchActivateCardFail(String msg) {

    }

    @Override
    public void getAssistCardInfoSuccess(AssistantInfoBean assistantInfoBean) {

    }

    @Override
    public void getAssistCardInfoFail(String msg) {

    }

    @Override
    public void addLowerAssistantSuccess(String msg) {

    }

    @Override
    public void addLowerAssistantFail(String msg) {

    }

    @Override
    public void getLowerAssistantListSuccess(AssistantLowerData assistantLowerData) {

    }

    @Override
    public void getLowerAssistantListFail(String msg) {

    }

    @Override
    public void searchLowerAssistantSuccess(AssistantLowerBean assistantLowerBean, String msg) {

    }

    @Override
    public void searchLowerAssistantFail(String msg) {

    }

    @Override
    public void getLowerActivateListSuccess(AssistantLowerBean assistantLowerBean) {

    }

    @Override
    public void getLowerActivateListFail(String msg) {

    }

    @Override
    public void assignToOtherSuccess(String msg) {

    }

    @Override
    public void assignToOtherFail(String msg) {

    }

    @Override
    public void recycleCardsListSuccess(String msg) {

    }

    @Override
    public void recycleCardsListFail(String msg) {

    }

    @Override
    protected void initInject() {
        // Fills mPresenter, which initPresenter dereferences, so injection has to come first.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_assistant;
    }
}
