/*
 * Hosts BaseMinePresenter through injection and attaches itself as its view; it names no layout
 * and sets no content view. Of its callbacks only requestSuccess and requestFail act, each closing
 * the progress dialog and showing the message as a centered toast; the rest are empty.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.view.Gravity;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.mvp.BaseMineContract;
import com.syvitra.education.mvp.BaseMinePresenter;
import com.syvitra.education.mvp.ExtendQRcodeBean;
import com.syvitra.education.mvp.Province;
import com.syvitra.education.mvp.RegulateAreaBean;
import com.syvitra.education.mvp.RegulateHelperBean;

import java.util.List;

public class BaseMineActivity extends BaseInjectActivity<BaseMinePresenter> implements BaseMineContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getLayout() {
        // A value of 0 names no layout resource.
        return 0;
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
    public void getRegulateHelperInfoSuccess(RegulateHelperBean bean) {

    }

    @Override
    public void getAreaListSuccess(List<Province> list) {

    }

    @Override
    public void getExistAgentListSuccess(List<RegulateAreaBean> list) {

    }

    @Override
    public void getAgentQRcodeSuccess(ExtendQRcodeBean bean) {

    }

    @Override
    public void requestSuccess(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public void requestFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

}
