/*
 * Displays the activity_my_forbidden layout and nothing else. It implements PersonalContract.View,
 * but every callback body is empty and the activity issues no presenter request of its own. As a
 * result, nothing the presenter reports changes the screen.
 */
package com.syvitra.education.activity;

import android.os.Bundle;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.AboutInfoBean;
import com.syvitra.education.mvp.BaiduTokenBean;
import com.syvitra.education.mvp.MineInfoBean;
import com.syvitra.education.mvp.NewVersionBean;
import com.syvitra.education.mvp.PersonalContract;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.RuleRecordBean;

import java.util.List;

public class MyForbiddenActivity extends BaseInjectActivity<PersonalPresenter> implements PersonalContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout id is also returned by getLayout.
        setContentView(R.layout.activity_my_forbidden);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_forbidden;
    }

    /**
     * From here through bindPhoneNumFail each callback is a no-op, including the login, logout,
     * version-check and token results.
     */
    @Override
    public void getLoginUserInfoSuccess(UserBean userBean) {

    }

    @Override
    public void getLoginUserInfoFail(String error) {

    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void getVerifyCodeFail(String error) {

    }

    @Override
    public void getPhoneLoginSuccess(UserBean userBean) {

    }

    @Override
    public void getPhoneLoginFail(String error) {

    }

    @Override
    public void logoutUserSuccess(String data) {

    }

    @Override
    public void logoutUserFail(String error) {

    }

    @Override
    public void logoffAccountSuccess() {

    }

    @Override
    public void logoffAccountFail(String error) {

    }

    @Override
    public void getMineInfoSuccess(MineInfoBean mineInfoBean) {

    }

    @Override
    public void getMineInfoFail(String error) {

    }

    @Override
    public void getAgainstRuleListSuccess(List<RuleRecordBean> ruleRecordBeans) {

    }

    @Override
    public void getAgainstRuleListFail(String error) {

    }

    @Override
    public void getBaiduTokenSuccess(BaiduTokenBean baiduTokenBean) {

    }

    @Override
    public void getBaiduTokenFail() {

    }

    @Override
    public void getAboutInfoSuccess(AboutInfoBean aboutInfoBean) {

    }

    @Override
    public void getAboutInfoFail() {

    }

    @Override
    public void checkNewVersionSuccess(NewVersionBean newVersionBean) {

    }

    @Override
    public void checkNewVersionFail() {

    }

    @Override
    public void checkChannelVersionSuccess() {

    }

    @Override
    public void checkChannelVersionFail() {

    }

    @Override
    public void bindPhoneNumSuccess(String msg) {

    }

    @Override
    public void bindPhoneNumFail(String error) {

    }

    @Override
    protected void initInject() {
        // initPresenter dereferences mPresenter in its attachView call, so this injection has to
        // have filled it first.
        getActivityComponent().inject(this);

    }

    @Override
    protected void initPresenter() {
        // Hands this activity to the presenter, though none of the callbacks it may then receive
        // do anything.
        mPresenter.attachView(this);
    }

}
