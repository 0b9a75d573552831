/*
 * Binds a phone number to the logged-in member, or changes it in two steps, with a verification
 * code sent to each number. The current step lives in tv_click_bind's tag. With no "userMobile"
 * extra it is MOBILE_NO_BINDED and a confirm calls bindPhoneNum. With one, the old number is first
 * verified through changePhoneNum with type "1"; after bindPhoneNumSuccess the tag becomes
 * MOBILE_CHANGE_BINDED, so the next confirm sends the new number with type "2". A Handler-driven
 * countdown keeps the get-code button disabled for about a minute after each code is sent.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.AboutInfoBean;
import com.syvitra.education.mvp.BaiduTokenBean;
import com.syvitra.education.mvp.MineInfoBean;
import com.syvitra.education.mvp.NewVersionBean;
import com.syvitra.education.mvp.PersonalContract;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.PhoneLoginParam;
import com.syvitra.education.mvp.RuleRecordBean;
import com.syvitra.education.mvp.VerifyCodeParam;
import com.syvitra.education.utils.ToolsUtil;

import java.util.List;

public class BindPhoneActivity extends BaseInjectActivity<PersonalPresenter> implements PersonalContract.View {
    private TextView edit_bind_get_code, tv_click_bind;
    private EditText edit_bind_phone, edit_bind_verify_code;
    /**
     * The number confirmed in the first or only step, kept so the change step can reject the same
     * number again.
     */
    private String phoneNumStr;
    private final int MOBILE_NO_BINDED = 0;//无手机号登录绑定手机号
    private final int MOBILE_HAS_BINDED = 1;//验证旧手机号
    private final int MOBILE_CHANGE_BINDED = 2;//换绑新手机号
    /**
     * Seconds left on the resend countdown; resetVerifyCode puts it back to 60.
     */
    private int count = 60;
    private Handler timeHandler = new Handler();//倒计时计数器
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Posted at once by getVerifyCodeSuccess, the first run drops 60 to 59, shows it, then
            // reposts itself each second. After the run that shows 0, the next run finds 0 and
            // resets the button, about 60 seconds after the code was sent.
            if (count == 0) {
                resetVerifyCode();
            } else {
                count -= 1;
                edit_bind_get_code.setText(count + "秒重新发送");
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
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
        setContentView(R.layout.activity_bind_phone);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        edit_bind_phone = findViewById(R.id.edit_bind_phone);
        edit_bind_verify_code = findViewById(R.id.edit_bind_verify_code);
        edit_bind_get_code = findViewById(R.id.edit_bind_get_code);
        tv_click_bind = findViewById(R.id.tv_click_bind);
    }

    private void initData() {
        String oldMobile = getIntent().getStringExtra("userMobile");//如果旧手机信息不为空则新手机号换绑
        // The tag is set here, before any click can happen, so the (int) casts in the listeners
        // and in bindPhoneNumSuccess always find an Integer.
        if (!TextUtils.isEmpty(oldMobile)) {
            edit_bind_phone.setHint("请输入旧手机号");
            edit_bind_phone.setText(oldMobile);
            tv_click_bind.setText("验证");
            tv_click_bind.setTag(MOBILE_HAS_BINDED);
        } else {
            tv_click_bind.setTag(MOBILE_NO_BINDED);
        }
    }

    private void initListener() {
        edit_bind_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty and malformed numbers are rejected before any request; the countdown is
                // not started here but only once the code is confirmed as sent.
                String phoneNum = edit_bind_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phoneNum)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }

                showMsgProgressDialog();
                mPresenter.getVerifyCode(new VerifyCodeParam(phoneNum));
            }
        });

        tv_click_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = edit_bind_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phoneNum)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }

                String authCode = edit_bind_verify_code.getText().toString().trim();
                if (TextUtils.isEmpty(authCode)) {
                    showToast("请输入验证码", Gravity.CENTER);
                    return;
                }

                // In the first step the entered number is remembered; in the change step a number
                // equal to the remembered one is refused before any request.
                if ((int) tv_click_bind.getTag() != MOBILE_CHANGE_BINDED) {
                    phoneNumStr = phoneNum;
                } else {
                    if (phoneNum.equals(phoneNumStr)) {
                        showToast("两次输入手机号不能相同", Gravity.CENTER);
                        return;
                    }
                }
                int bindType = (int) tv_click_bind.getTag();

                // The step type goes to the server as "1" or "2"; a first binding sends null
                // instead and uses bindPhoneNum.
                if (bindType == MOBILE_HAS_BINDED) {
                    //验证旧手机号后立刻绑定新手机号,验证已绑定手机号
                    mPresenter.changePhoneNum(ToolsUtil.getInstance().getUerBean().getMembertoken(), new PhoneLoginParam(phoneNum, authCode, "1"));
                } else if (bindType == MOBILE_CHANGE_BINDED) {
                    //换绑新手机号
                    mPresenter.changePhoneNum(ToolsUtil.getInstance().getUerBean().getMembertoken(), new PhoneLoginParam(phoneNum, authCode, "2"));

                } else {//无手机号登录绑定手机号
                    mPresenter.bindPhoneNum(ToolsUtil.getInstance().getUerBean().getMembertoken(), new PhoneLoginParam(phoneNum, authCode, null));
                }
            }
        });
    }

    private void resetVerifyCode() {

        // Removing pending callbacks first stops a running countdown so it cannot overwrite the
        // restored label.
        timeHandler.removeCallbacks(runnable);
        edit_bind_get_code.setText("获取验证码");
        edit_bind_get_code.setEnabled(true);
        count = 60;

    }

    @Override
    public void getLoginUserInfoSuccess(UserBean resultBean) {

    }

    @Override
    public void getLoginUserInfoFail(String err) {

    }

    @Override
    public void logoutUserSuccess(String msg) {

    }

    @Override
    public void logoutUserFail(String err) {

    }

    @Override
    public void bindPhoneNumSuccess(String msg) {
        dismissProgressDialog();
        // The tag still holds the step that sent the request, so it decides what follows. After
        // the old number is verified, the form is cleared and the countdown reset, letting a code
        // be requested for the new number at once.
        int bindType = (int) tv_click_bind.getTag();
        if (bindType == MOBILE_HAS_BINDED) {
            showToast("验证成功，请输入新手机号", Gravity.CENTER);
            tv_click_bind.setTag(MOBILE_CHANGE_BINDED);
            edit_bind_phone.setText("");
            edit_bind_verify_code.setText("");
            edit_bind_phone.setHint("请输入新手机号");
            tv_click_bind.setText("更换");
            resetVerifyCode();//换绑倒计时
        } else if (bindType == MOBILE_CHANGE_BINDED) {
            showToast(msg, Gravity.CENTER);

            // A completed change returns result code 10 to the caller, while a first binding
            // returns RESULT_CANCELED.
            setResult(10);
            finish();
        } else {
            showToast(msg, Gravity.CENTER);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void bindPhoneNumFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public void getVerifyCodeSuccess() {
        dismissProgressDialog();
        // The countdown starts only after the server confirms that a code was sent; the button
        // stays disabled until resetVerifyCode.
        edit_bind_get_code.setEnabled(false);
        timeHandler.post(runnable);
    }

    @Override
    public void getVerifyCodeFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public void getPhoneLoginSuccess(UserBean resultBean) {

    }

    @Override
    public void getPhoneLoginFail(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep touching views after the activity is gone.
        timeHandler.removeCallbacks(runnable);
    }

    @Override
    public void checkChannelVersionSuccess() {

    }

    @Override
    public void checkChannelVersionFail() {

    }

    @Override
    public void getMineInfoSuccess(MineInfoBean resultBean) {

    }

    @Override
    public void getMineInfoFail(String msg) {

    }

    @Override
    public void getAboutInfoSuccess(AboutInfoBean aboutInfoBean) {

    }

    @Override
    public void getAboutInfoFail() {

    }

    @Override
    public void getBaiduTokenSuccess(BaiduTokenBean beans) {

    }

    @Override
    public void getBaiduTokenFail() {

    }

    @Override
    public void checkNewVersionSuccess(NewVersionBean resultBean) {

    }

    @Override
    public void checkNewVersionFail() {

    }

    @Override
    public void getAgainstRuleListSuccess(List<RuleRecordBean> bean) {

    }

    @Override
    public void getAgainstRuleListFail(String msg) {

    }

    @Override
    public void logoffAccountSuccess() {

    }

    @Override
    public void logoffAccountFail(String msg) {

    }
}
