/*
 * Collects an agent's card order: recipient name, mobile number, card count and delivery address,
 * plus the area from the logged-in user. The confirm button checks the fields in form order and
 * stops at the first failure with a centered toast. When all checks pass, it shows a progress
 * dialog and hands the order and the member token to the presenter. Success closes the progress
 * and opens a dialog whose back button ends the screen. Failure closes the progress and shows the
 * message.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.mvp.AgentBillContract;
import com.syvitra.education.mvp.AgentBillPresenter;
import com.syvitra.education.mvp.AgentBillResBean;
import com.syvitra.education.mvp.AgentBillSubmitBean;
import com.syvitra.education.mvp.AgentData;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.TipsDialog;

public class EditAgentBillActivity extends BaseInjectActivity<AgentBillPresenter> implements AgentBillContract.View {
    private EditText edit_agent_name;
    private EditText edit_agent_phone;
    private EditText edit_agent_purchase_count;
    private EditText edit_agent_address;
    private TextView tv_agent_confirm;
    private TextView tv_agent_belong_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_agent_bill);
        initView();
    }

    private void initView() {
        edit_agent_name = findViewById(R.id.edit_agent_name);
        edit_agent_phone = findViewById(R.id.edit_agent_phone);
        edit_agent_purchase_count = findViewById(R.id.edit_agent_purchase_count);
        edit_agent_address = findViewById(R.id.edit_agent_address);
        tv_agent_confirm = findViewById(R.id.tv_agent_confirm);
        tv_agent_belong_address = findViewById(R.id.tv_agent_belong_address);
        // The area is shown read-only, and the same user-bean value is sent with the order.
        tv_agent_belong_address.setText("" + ToolsUtil.getInstance().getUerBean().getArea());


        tv_agent_confirm.setOnClickListener((v) -> {
            String recipient = edit_agent_name.getText().toString().trim();
            // Only the first failing check is reported. For example, with the name filled and the
            // phone empty, only the phone prompt appears.
            if (TextUtils.isEmpty(recipient)) {
                showToast("请填写姓名", Gravity.CENTER);
                return;
            }
            String contact_number = edit_agent_phone.getText().toString().trim();
            if (TextUtils.isEmpty(contact_number)) {
                showToast("请填写联系电话", Gravity.CENTER);
                return;
            }
            // A non-empty number still has to pass the utility library's simple mobile format
            // check.
            if (!RegexUtils.isMobileSimple(contact_number)) {
                showToast("请输入正确的手机号", Gravity.CENTER);
                return;
            }
            String goods = edit_agent_purchase_count.getText().toString().trim();
            // Only emptiness is checked, and the count is sent as the trimmed text.
            if (TextUtils.isEmpty(goods)) {
                showToast("请填写进卡数量", Gravity.CENTER);
                return;
            }
            String address = edit_agent_address.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                showToast("请填写您的收货地址", Gravity.CENTER);
                return;
            }
            // String length counts characters, so 30 characters in any script pass and 31 are
            // rejected.
            if (address.length() > 30) {
                showToast("收货地址不得大于30个汉字", Gravity.CENTER);
                return;
            }
            // The progress dialog is dismissed in both the success and the failure callbacks.
            showMsgProgressDialog();
            // Arguments go in the order recipient, phone, area, address, count, with the area
            // taken again from the user bean.
            mPresenter.addAgentOrder(ToolsUtil.getInstance().getUerBean().getMembertoken(), new AgentBillSubmitBean(
                    recipient, contact_number, ToolsUtil.getInstance().getUerBean().getArea(),
                    address, goods
            ));
        });
    }

    /**
     * The dialog is cancelable, so dismissing it by other means leaves the form open; only its
     * back button also finishes the activity.
     */
    private void confirmDialog() {
        TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(EditAgentBillActivity.this, R.layout.inflate_layout_agent_confirm);
        TextView tv_agent_dialog_back = tipsSingleDialog.findViewById(R.id.tv_agent_dialog_back);
        tv_agent_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
                EditAgentBillActivity.this.finish();
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    @Override
    public void addAgentOrderSuccess(String detail) {
        dismissProgressDialog();
        confirmDialog();
    }

    /**
     * The message is shown. The form keeps its input so the user can submit again.
     */
    @Override
    public void addAgentOrderFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public void getAgentOrderListSuccess(AgentBillResBean agentBillResBean) {

    }

    @Override
    public void getAgentOrderListFail(String msg) {

    }

    @Override
    public void getRelateAgentListSuccess(AgentData agentData) {

    }

    @Override
    public void getRelateAgentListFail(String msg) {

    }

    @Override
    public void requestSuccess(String message) {

    }

    @Override
    public void requestFail(String msg) {

    }

    @Override
    protected void initInject() {
        // Fills mPresenter before initPresenter attaches this view to it.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_agent_bill;
    }
}
