/*
 * Shows card counts for one assistant type and lets the user switch between an activated-card list
 * and a not-activated-card list, each held by its own fragment in one container. The type comes
 * from the launching intent and is sent with every presenter request. onCreate fetches the totals,
 * and card-number searches come back through searchActivateCardSuccess, which picks the tab from
 * the first result. Tab switching runs through setActivateClick or setActivateNoClick, which
 * restyle both tab labels and then create, add and show the matching fragment while hiding every
 * other fragment recorded in fragmentList. Most contract callbacks are left empty here.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.fragment.AssistantActivateNoFragment;
import com.syvitra.education.fragment.AssistantActivatedFragment;
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.mvp.AssistantCardListBean;
import com.syvitra.education.mvp.AssistantInfoBean;
import com.syvitra.education.mvp.AssistantLowerBean;
import com.syvitra.education.mvp.AssistantLowerData;
import com.syvitra.education.mvp.AssistantSearchParam;
import com.syvitra.education.mvp.AssistantSystemContract;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.mvp.AssistantTypeParam;
import com.syvitra.education.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class AssistantActivity extends BaseInjectActivity<AssistantSystemPresenter> implements AssistantSystemContract.View {
    private EditText edit_assistant_card_num;
    private TextView tv_assistant_all_card, tv_assistant_activated, tv_assistant_no_activate, tv_assistant_activated_count, tv_distributor;
    /**
     * Fragments already added to the container, kept so showFragment can hide all but the one
     * being shown; addFragment and the restore loop in initView are the only places that fill it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private AssistantActivateNoFragment assistantActivateNoFragment;
    private AssistantActivatedFragment assistantActivatedFragment;

    /**
     * Assistant type read from the "helper_type" extra, defaulting to 0; it chooses the titles and
     * is passed as a string to the presenter and to both fragments.
     */
    private int curAssistantType;
    private TextView tv_assistant_all_card_title, tv_assistant_title;
    /**
     * Last tab tapped by the user: 0 for activated, 1 for not-activated. It starts at 0, and only
     * the tab clicks change it, not search results.
     */
    private int save_tag_state = 0;
    @Override
    public int getLayout() {
        return R.layout.activity_assistant;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();

        // Read before initView because the fragments created there, and the titles and request
        // that follow, all use this type.
        curAssistantType = getIntent().getIntExtra("helper_type", 0);
        initView();
        initListener();
        initTitles();
        initData();
    }

    private void initView() {
        tv_assistant_all_card_title = findViewById(R.id.tv_assistant_all_card_title);
        tv_assistant_title = findViewById(R.id.tv_assistant_title);
        edit_assistant_card_num = findViewById(R.id.edit_assistant_card_num);
        tv_assistant_all_card = findViewById(R.id.tv_assistant_all_card);
        tv_assistant_activated = findViewById(R.id.tv_assistant_activated);
        tv_assistant_no_activate = findViewById(R.id.tv_assistant_no_activate);
        tv_assistant_activated_count = findViewById(R.id.tv_assistant_activated_count);
        tv_distributor = findViewById(R.id.tv_distributor);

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
        // Shows the activated tab by default, creating its fragment only if none was restored.
        addActivatedFragment(null);
    }

    private void initTitles() {
        // Types 0, 1 and 2 each get their own header and total-count labels; any other value
        // leaves the texts from the layout.
        if (curAssistantType == 0) {
            tv_assistant_title.setText("首次进卡数");
            tv_assistant_all_card_title.setText("首次进卡总数");
        } else if (curAssistantType == 1) {
            tv_assistant_title.setText("增量进卡数");
            tv_assistant_all_card_title.setText("增量卡总数");
        } else if (curAssistantType == 2) {
            tv_assistant_title.setText("业绩卡");
            tv_assistant_all_card_title.setText("业绩卡总数");

        }
    }

    private void initData() {
        // Without a token no request is made and the counts keep their layout text. With one, the
        // type is sent as text, so type 1 becomes "1". The dialog opened here is dismissed by both
        // getAssistCardInfoSuccess and getAssistCardInfoFail.
        if (isTokenExist()) {
            showMsgProgressDialog();
            mPresenter.getAssistCardInfo(ToolsUtil.getInstance().getUerBean().getMembertoken(), new AssistantTypeParam(curAssistantType + ""));
        }

    }

    private void initListener() {

        edit_assistant_card_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String cardNum = edit_assistant_card_num.getText().toString().trim();//卡号
                // Reacts to the keyboard's search action or a hardware search key; only emptiness
                // of the trimmed text is checked before the number is sent. Returning true
                // consumes every editor action, search or not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    if (!TextUtils.isEmpty(cardNum)) {
                        mPresenter.searchActivateCard(ToolsUtil.getInstance().getUerBean().getMembertoken(), new AssistantSearchParam(curAssistantType + "", cardNum));
                    } else {
                        showToast("请输入六位卡号", Gravity.CENTER);
                    }
                }
                return true;
            }
        });
        tv_assistant_activated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the chosen tab before switching; null clears any earlier search result
                // from the fragment being shown.
                save_tag_state = 0;
                setActivateClick(null);
            }
        });
        tv_assistant_no_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_tag_state = 1;
                setActivateNoClick(null);

            }
        });
        tv_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agent level 4 opens AgentBillInfoActivity, levels 1 and 2 open AssisantHelperOS,
                // and any other value makes the tap do nothing.
                int isagent = ToolsUtil.getInstance().getUerBean().getIsagent();
                if (isagent == 4) {
                    Intent intent = new Intent(AssistantActivity.this, AgentBillInfoActivity.class);
                    startActivity(intent);
                } else if (isagent == 1 || isagent == 2) {
                    Intent intent = new Intent(AssistantActivity.this, AssisantHelperOS.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 358 with RESULT_OK is handled, and only while the last tapped tab is
        // the activated one (save_tag_state 0). In that case the view moves to the not-activated
        // tab with its search list cleared.
        if (requestCode == 358 && resultCode == RESULT_OK) {
            if (save_tag_state == 0) {
                setActivateNoClick(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Highlights the activated label and clears the other label's background. It then shows the
     * activated fragment with the given search result, or with none when beans is null.
     */
    private void setActivateClick(List<AssistantActivateBean> beans) {
        tv_assistant_activated.setBackgroundResource(R.drawable.shape_rec_gradient_green00c_corner23);
        tv_assistant_activated.setTextColor(getResources().getColor(R.color.gray_f4));
        tv_assistant_no_activate.setBackgroundResource(0);
        tv_assistant_no_activate.setTextColor(getResources().getColor(R.color.black_76));

        addActivatedFragment(beans);
    }

    private void setActivateNoClick(List<AssistantActivateBean> beans) {
        tv_assistant_activated.setBackgroundResource(0);
        tv_assistant_activated.setTextColor(getResources().getColor(R.color.black_76));
        tv_assistant_no_activate.setBackgroundResource(R.drawable.shape_rec_gradient_green00c_corner23);
        tv_assistant_no_activate.setTextColor(getResources().getColor(R.color.gray_f4));

        addActivateNoFragment(beans);
    }



    @Override
    public void getAssistCardInfoSuccess(AssistantInfoBean bean) {
        dismissProgressDialog();
        if (bean != null) {
            // A null bean leaves both counts as they were; the numbers are turned into text by
            // string concatenation.
            tv_assistant_all_card.setText(bean.getCardnum() + "");
            tv_assistant_activated_count.setText(bean.getActivecardnum() + "");
        }
    }

    @Override
    public void getAssistCardInfoFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }


    @Override
    public void searchActivateCardSuccess(List<AssistantActivateBean> bean) {
        if (bean != null && !bean.isEmpty()) {
            // Only the first result decides the tab: an empty voucher number means not activated,
            // otherwise activated. Either switch sets the fragment's search list first.
            if (TextUtils.isEmpty(bean.get(0).getVoucher_no())) {//未激活卡号
                if (assistantActivateNoFragment != null) {
                    setActivateNoClick(bean);
                    assistantActivateNoFragment.searchSuccess(bean);
                } else {
                    setActivateNoClick(bean);
                }
            } else {//已激活卡号
                // setActivateClick creates the activated fragment if needed, so it is non-null by
                // the time searchSuccess is called.
                setActivateClick(bean);
                assistantActivatedFragment.searchSuccess(bean);
            }
        } else {
            // Both a null and an empty list end here.
            showToast("该卡号不存在", Gravity.CENTER);
        }
    }

    @Override
    public void searchActivateCardFail(String msg) {
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public void getAssigncardlistSuccess(List<AssistantActivateBean> beans) {

    }

    @Override
    public void getAssigncardlistFail(String msg) {

    }








    @Override
    public void getLowerAssistantListSuccess(AssistantLowerData lowerData) {

    }

    @Override
    public void searchLowerAssistantSuccess(AssistantLowerBean bean, String msg) {

    }

    @Override
    public void searchLowerAssistantFail(String msg) {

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
    public void assignToOtherSuccess(String msg) {

    }

    @Override
    public void assignToOtherFail(String msg) {

    }



    @Override
    public void getLowerActivateListSuccess(AssistantLowerBean bean) {

    }

    @Override
    public void getLowerActivateListFail(String msg) {

    }

    @Override
    public void recycleCardsListSuccess(String msg) {

    }

    @Override
    public void recycleCardsListFail(String msg) {

    }

    @Override
    public void getActivateCardListSuccess(AssistantCardListBean beans) {

    }

    @Override
    public void getActivateCardListFail(String msg) {

    }

    /**
     * Creates the fragment lazily with the current type and hands it the search list, where null
     * clears it. It then makes sure the fragment is in the container and visible.
     */
    private void addActivatedFragment(List<AssistantActivateBean> beans) {
        if (assistantActivatedFragment == null) {
            assistantActivatedFragment = AssistantActivatedFragment.newInstance("", curAssistantType + "");
        }
        if (beans != null) {
            assistantActivatedFragment.setSearchList(beans);
        } else {
            assistantActivatedFragment.setSearchList(null);
        }
        addFragment(assistantActivatedFragment);
        showFragment(assistantActivatedFragment);
    }

    /**
     * Same steps as addActivatedFragment, for the not-activated fragment.
     */
    private void addActivateNoFragment(List<AssistantActivateBean> beans) {
        if (assistantActivateNoFragment == null) {
            assistantActivateNoFragment = AssistantActivateNoFragment.newInstance("", curAssistantType + "");
        }
        if (beans != null) {
            assistantActivateNoFragment.setSearchList(beans);
        } else {
            assistantActivateNoFragment.setSearchList(null);
        }
        addFragment(assistantActivateNoFragment);
        showFragment(assistantActivateNoFragment);
    }

    private void addFragment(Fragment f) {
        // The isAdded check keeps a fragment, restored or already shown, from being added to the
        // container a second time; only a newly added fragment is appended to fragmentList.
        if (!f.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fr_assistant_container, f)
                    .commit();
            fragmentList.add(f);
        }
    }

    private void showFragment(Fragment f) {
        // Each other fragment is hidden in its own transaction before the target is shown, so only
        // the target among the listed fragments is left visible.
        for (Fragment fragment : fragmentList) {
            if (fragment != f) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commit();
            }
        }
        getSupportFragmentManager().beginTransaction()
                .show(f)
                .commit();
    }
}
