/*
 * Shows the signed-in member's rule-violation records in a list and links to the forbidden-status
 * screen. onCreate sets the view, binds the adapter to the shared record list, wires the reason
 * link, shows the progress dialog and requests the records once with the stored member token.
 * getAgainstRuleListSuccess appends any returned records and shows the list; an empty or null
 * result, or a failure, hides it. Item clicks and the other PersonalContract.View callbacks do
 * nothing.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.AgainstRuleRecordAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.AboutInfoBean;
import com.syvitra.education.mvp.BaiduTokenBean;
import com.syvitra.education.mvp.MineInfoBean;
import com.syvitra.education.mvp.NewVersionBean;
import com.syvitra.education.mvp.PersonalContract;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.RuleRecordBean;
import com.syvitra.education.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class AgainstRuleActivity extends BaseInjectActivity<PersonalPresenter> implements PersonalContract.View {

    private RecyclerView recyle_against_rule_record;
    private TextView tv_forbidder_reason;
    private AgainstRuleRecordAdapter againstRuleRecordAdapter;

    /**
     * Shared with againstRuleRecordAdapter and only ever appended to, so it changes in place and
     * the adapter sees every addition after a notify.
     */
    private List<RuleRecordBean> mRuleRecordList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_against_rule);
        tv_forbidder_reason=findViewById(R.id.tv_forbidder_reason);
        recyle_against_rule_record=findViewById(R.id.recyle_against_rule_record);

        // callback is a field initialiser, so it is already set when the adapter is built here in
        // onCreate.
        againstRuleRecordAdapter=new AgainstRuleRecordAdapter(this,mRuleRecordList,callback);
        recyle_against_rule_record.setAdapter(againstRuleRecordAdapter);

        initListener();

        // The dialog is closed in both the success and the failure callback.
        showMsgProgressDialog();
        // getUerBean() must return a user here, since its token is read directly.
        mPresenter.getAgainstRuleList(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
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
    public void getAgainstRuleListSuccess(List<RuleRecordBean> ruleRecordBeanList) {
        dismissProgressDialog();
        // A null list, an empty list and a failure all end the same way: the dialog closes and the
        // list is hidden.
        if(ruleRecordBeanList!=null){
            if(ruleRecordBeanList.size()>0){
                recyle_against_rule_record.setVisibility(View.VISIBLE);
                // The request runs once per onCreate, so the list starts empty and these records
                // fill it.
                mRuleRecordList.addAll(ruleRecordBeanList);
                againstRuleRecordAdapter.notifyDataSetChanged();
            }else{
                recyle_against_rule_record.setVisibility(View.GONE);
            }
        }else{
            recyle_against_rule_record.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAgainstRuleListFail(String errorMsg) {
        dismissProgressDialog();
        recyle_against_rule_record.setVisibility(View.GONE);
    }

    private void initListener(){
        // The link opens MyForbiddenActivity on top of this screen, without extras.
        tv_forbidder_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AgainstRuleActivity.this, MyForbiddenActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Both click overloads are empty, so tapping or checking a record has no effect here.
     */
    private OnCustomClickListener.OnItemClickCallback callback=new OnCustomClickListener.OnItemClickCallback<RuleRecordBean>() {
        @Override
        public void onItemClick(int pos, RuleRecordBean ruleRecordBean, boolean isChecked) {

        }

        @Override
        public void onItemClick(int pos, RuleRecordBean ruleRecordBean) {

        }
    };

    /**
     * The remaining PersonalContract.View callbacks have empty bodies; this screen only requests
     * the rule list.
     */
    @Override
    public void getAboutInfoSuccess(AboutInfoBean aboutInfoBean) {

    }

    @Override
    public void getAboutInfoFail() {

    }

    @Override
    public void checkChannelVersionSuccess() {

    }

    @Override
    public void checkChannelVersionFail() {

    }

    @Override
    public void logoutUserSuccess(String msg) {

    }

    @Override
    public void logoutUserFail(String errorMsg) {

    }

    @Override
    public void getBaiduTokenSuccess(BaiduTokenBean baiduTokenBean) {

    }

    @Override
    public void getBaiduTokenFail() {

    }

    @Override
    public void getPhoneLoginSuccess(UserBean phoneloginBean) {

    }

    @Override
    public void getPhoneLoginFail(String errorMsg) {

    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void getVerifyCodeFail(String errorMsg) {

    }

    @Override
    public void getLoginUserInfoSuccess(UserBean userBean) {

    }

    @Override
    public void getLoginUserInfoFail(String errMsg) {

    }

    @Override
    public void bindPhoneNumSuccess(String msg) {

    }

    @Override
    public void bindPhoneNumFail(String errMsg) {

    }

    @Override
    public void getMineInfoSuccess(MineInfoBean mineInfoBean) {

    }

    @Override
    public void getMineInfoFail(String errorMsg) {

    }

    @Override
    public void checkNewVersionSuccess(NewVersionBean newVersionBean) {

    }

    @Override
    public void checkNewVersionFail() {

    }

    @Override
    public void logoffAccountSuccess() {

    }

    @Override
    public void logoffAccountFail(String errorMsg) {

    }
}
