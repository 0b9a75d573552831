/*
 * Looks up a member by a five-character student number and adds them as the user's distributor.
 * Pressing search on the keyboard sends the number to the presenter. searchLowerAssistantSuccess
 * then stores the member in assistantLowerBean and shows the result card. The add button opens a
 * confirmation dialog, which sends that stored member to addLowerAssistant, and a successful add
 * returns RESULT_OK and closes the screen. Of the presenter contract's callbacks, only the search
 * and add ones do anything here.
 */
package com.syvitra.education.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.mvp.AssistantCardListBean;
import com.syvitra.education.mvp.AssistantInfoBean;
import com.syvitra.education.mvp.AssistantLowerBean;
import com.syvitra.education.mvp.AssistantLowerData;
import com.syvitra.education.mvp.AssistantLowerParam;
import com.syvitra.education.mvp.AssistantSystemContract;
import com.syvitra.education.mvp.AssistantSystemPresenter;
import com.syvitra.education.mvp.SearchAstLowerParam;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.TipsDialog;

import java.util.List;

/**
 * 搜索关联分销商
 */

public class SearchDistributorActivity extends BaseInjectActivity<AssistantSystemPresenter>
        implements AssistantSystemContract.View {

    private EditText edit_distributor_study_num;
    private TextView tv_distributor_cancel;
    private RelativeLayout relative_search_distributor;
    private ImageView img_search_header;
    private TextView tv_search_name;
    private TextView tv_search_number;
    private TextView tv_search_to_add;
    /**
     * The last member a search returned; it is null until a search finds someone, and the add
     * button does nothing while it is null. A later failed search hides the card but leaves this
     * value as it was.
     */
    private AssistantLowerBean assistantLowerBean;

    @Override
    public int getLayout() {
        return R.layout.activity_search_distributor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        this.initView();
        this.initListener();
    }

    private void initView() {
        edit_distributor_study_num = findViewById(R.id.edit_distributor_study_num);
        tv_distributor_cancel = findViewById(R.id.tv_distributor_cancel);
        img_search_header = findViewById(R.id.img_search_header);
        tv_search_name = findViewById(R.id.tv_search_name);
        tv_search_number = findViewById(R.id.tv_search_number);
        tv_search_to_add = findViewById(R.id.tv_search_to_add);
        relative_search_distributor = findViewById(R.id.relative_search_distributor);
        // The result card stays hidden until a search returns a member.
        relative_search_distributor.setVisibility(View.GONE);
    }

    private void initListener() {
        edit_distributor_study_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is trimmed before any check, so leading or trailing spaces don't count
                // toward the length.
                String searchStudyNum = edit_distributor_study_num.getText().toString().trim();
                // Both the keyboard's search action and a hardware search key start a search.
                // Returning true consumes every editor action, including ones that start nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // The trimmed text must be exactly five characters: "12345" is sent, while
                    // "1234" or "123456" shows the toast. The characters are not checked to be
                    // digits.
                    if (!TextUtils.isEmpty(searchStudyNum) && searchStudyNum.length() == 5) {
                        showMsgProgressDialog();
                        // The signed-in user's member token goes with the query. Whichever search
                        // callback runs dismisses the progress dialog.
                        mPresenter.searchLowerAssistant(ToolsUtil.getInstance().getUerBean().getMembertoken(), new SearchAstLowerParam(searchStudyNum));
                    } else {
                        showToast("请输五位学号", Gravity.CENTER);
                    }
                }
                return true;
            }
        });
        tv_search_to_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard matters because confirmDialog reads the member's fields.
                if (assistantLowerBean != null) {
                    confirmDialog();
                }
            }
        });
        tv_distributor_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the screen with RESULT_OK, the same as the back key. The caller
                // therefore gets OK whether or not anything was added.
                finishAct();
            }
        });
    }

    @Override
    public void searchLowerAssistantSuccess(AssistantLowerBean assistantLowerBean, String message) {
        dismissProgressDialog();
        // A success with a null member means no match: the card is hidden and the server's message
        // is toasted if there is one.
        if (assistantLowerBean != null) {
            relative_search_distributor.setVisibility(View.VISIBLE);
            this.assistantLowerBean = assistantLowerBean;
            GlideUtils.circleLoad(context, assistantLowerBean.getAvatar(),
                    R.drawable.icon_img_no, img_search_header);
            // String concatenation turns the student number and nickname into text for setText.
            tv_search_number.setText("学号：" + assistantLowerBean.getStu_no());
            tv_search_name.setText("" + assistantLowerBean.getNickname());
        } else {
            relative_search_distributor.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message)) {
                showToast(message, Gravity.CENTER);
            }
        }
    }

    @Override
    public void searchLowerAssistantFail(String failStr) {
        dismissProgressDialog();
        relative_search_distributor.setVisibility(View.GONE);
        showToast(failStr, Gravity.CENTER);
    }

    @Override
    public void addLowerAssistantSuccess(String message) {
        dismissProgressDialog();
        showToast(message, Gravity.CENTER);
        // RESULT_OK is set before finish, so the starting screen receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addLowerAssistantFail(String failStr) {
        dismissProgressDialog();
        showToast(failStr, Gravity.CENTER);
    }

    /**
     * Builds the confirmation from a layout whose views are looked up by id. It reads
     * assistantLowerBean directly, so it must only be called once that field is non-null.
     */
    private void confirmDialog() {
        final TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(this,
                R.layout.inflate_layout_add_distributor);
        TextView tvTips = tipsSingleDialog.findViewById(R.id.tv_search_to_distributor);
        TextView tvCancel = tipsSingleDialog.findViewById(R.id.tv_distributor_cancel);
        TextView tvConfirm = tipsSingleDialog.findViewById(R.id.tv_distributor_confirm);
        tvTips.setText("确定添加学号" + assistantLowerBean.getStu_no() + " 为您的分销商吗");
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tips dialog closes first. The progress dialog then covers the wait until
                // addLowerAssistantSuccess or addLowerAssistantFail dismisses it.
                tipsSingleDialog.dismiss();
                showMsgProgressDialog();//显示加载框
                // Sends the searched member's id, nickname and student number, authenticated by
                // the current user's token.
                mPresenter.addLowerAssistant(ToolsUtil.getInstance().getUerBean().getMembertoken(), new AssistantLowerParam(assistantLowerBean.getMember_id(),
                        assistantLowerBean.getNickname(), assistantLowerBean.getStu_no()));
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
            }
        });

        // The back key can dismiss the dialog as well as its cancel button.
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    private void finishAct() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishAct, so it also returns RESULT_OK; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initInject() {
        // Injection fills mPresenter before initPresenter attaches this view.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * These remaining contract callbacks are empty on this screen.
     */
    @Override
    public void getLowerActivateListSuccess(AssistantLowerBean listBean) {

    }

    @Override
    public void getLowerActivateListFail(String failStr) {

    }

    @Override
    public void getAssigncardlistSuccess(List<AssistantActivateBean> listBean) {

    }

    @Override
    public void getAssigncardlistFail(String msg) {

    }

    @Override
    public void getLowerAssistantListSuccess(AssistantLowerData listBean) {

    }

    @Override
    public void getLowerAssistantListFail(String failStr) {

    }

    @Override
    public void getAssistCardInfoSuccess(AssistantInfoBean infoBean) {

    }

    @Override
    public void getAssistCardInfoFail(String failStr) {

    }

    @Override
    public void assignToOtherSuccess(String message) {

    }

    @Override
    public void assignToOtherFail(String failStr) {

    }

    @Override
    public void getActivateCardListFail(String failStr) {

    }

    @Override
    public void getActivateCardListSuccess(AssistantCardListBean listBean) {

    }

    @Override
    public void searchActivateCardSuccess(List<AssistantActivateBean> listBean) {

    }

    @Override
    public void searchActivateCardFail(String msgStr) {

    }

    @Override
    public void recycleCardsListSuccess(String messages) {

    }

    @Override
    public void recycleCardsListFail(String failStr) {

    }
}
