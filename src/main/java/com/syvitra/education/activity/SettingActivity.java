/*
 * Settings screen for QR scanning, phone binding, the agreement and privacy pages, version
 * checking, logout and account deletion. onCreate binds the views, then initListener wires the
 * clicks and initData shows the "userMobile" extra. Network actions go through the presenter
 * behind a progress dialog, and the callbacks close the dialog and report with a toast. Opening
 * the scanner depends on the camera permission. Child screens report back through onActivityResult
 * with request codes 290 and 1111. Logout and a successful account deletion both end in
 * logoutUserInfo, which clears the stored user and returns to the login screen.
 */
package com.syvitra.education.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.syvitra.education.BaseApplication;
import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.LoginActivity;
import com.syvitra.education.R;
import com.syvitra.education.listener.OnDialogClickListener;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.AboutInfoBean;
import com.syvitra.education.mvp.BaiduTokenBean;
import com.syvitra.education.mvp.MineInfoBean;
import com.syvitra.education.mvp.NewVersionBean;
import com.syvitra.education.mvp.NewVersionParam;
import com.syvitra.education.mvp.PersonalContract;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.RuleRecordBean;
import com.syvitra.education.utils.Constant;
import com.syvitra.education.utils.Logger;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.education.view.TipsDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 简述：设置界面
 */
public class SettingActivity extends BaseInjectActivity<PersonalPresenter> implements PersonalContract.View, PermissionUtils.SimpleCallback {

    private ImageView tv_mine_scan;
    private LinearLayout linear_bind_phone;
    private TextView tv_start_user, tv_start_privacy;
    private TextView tv_check_new_version;
    private TextView tv_bind_phone, tv_phone_num;
    private TextView tv_logout_user;
    /**
     * Set from the intent in initData and forwarded unchanged to BindPhoneActivity.
     */
    private String userMobile;
    private TextView tv_logoff_account;
    /**
     * Holds only the camera permission; requestCameraPermission checks the rationale for
     * permissions[0].
     */
    private String[] permissions = {Manifest.permission.CAMERA};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        tv_mine_scan = findViewById(R.id.tv_mine_scan);
        linear_bind_phone = findViewById(R.id.linear_bind_phone);
        tv_start_user = findViewById(R.id.tv_start_user);
        tv_start_privacy = findViewById(R.id.tv_start_privacy);
        tv_check_new_version = findViewById(R.id.tv_check_new_version);
        tv_bind_phone = findViewById(R.id.tv_bind_phone);
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_logout_user = findViewById(R.id.tv_logout_user);
        tv_logoff_account = findViewById(R.id.tv_logoff_account);
        // Only channel 0 gets the version label text and the visible account-deletion entry; other
        // channels keep the layout's defaults.
        if (Constant.channel_code == 0) {
            // The version shown here and the "3.6" sent by the version check are separate
            // literals, so both must change together.
            tv_check_new_version.setText("检测新版本v3.6");
            tv_logoff_account.setVisibility(View.VISIBLE);
        }


        initListener();
        initData();
    }

    private void initData() {
        userMobile = getIntent().getStringExtra("userMobile");
        // With no mobile number, the bind row keeps its layout text. Otherwise it switches to
        // "change phone number" and shows the number formatted by Utility.formatPhone.
        if (!TextUtils.isEmpty(userMobile)) {
            tv_bind_phone.setText("更换手机号");
            tv_phone_num.setText("" + Utility.formatPhone(userMobile));
        }
    }

    private void initListener() {
        tv_mine_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraPermission();
            }
        });
        linear_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                intent.putExtra("userMobile", userMobile);
                // Request code 290 is matched in onActivityResult, where result code 10 closes
                // this screen as well.
                startActivityForResult(intent, 290);
            }
        });

        tv_start_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                // AboutActivity gets aggrement_type 1 from this entry and 2 from the privacy entry
                // below.
                intent.putExtra("aggrement_type", 1);
                startActivity(intent);
            }
        });

        tv_start_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                intent.putExtra("aggrement_type", 2);
                startActivity(intent);
            }
        });

        tv_check_new_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMsgProgressDialog();
                // The current version and platform go to the presenter, and the answer arrives in
                // checkNewVersionSuccess or checkNewVersionFail.
                mPresenter.checkNewVersion(new NewVersionParam("3.6", "android"));
            }
        });

        tv_logout_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logout runs only on confirm; cancelling does nothing. Logout here is local and
                // sends no presenter request.
                confirmNormalDialog("", "确定退出当前账号吗？", "确定", false, new OnDialogClickListener() {
                    @Override
                    public void onDialogClick() {
                        //退出登录~
                        logoutUserInfo();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });

            }
        });

        tv_logoff_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmScreenDialog();
            }
        });
    }


    /*
     *确认提示信息弹框框
     */
    public void confirmScreenDialog() {

        // Builds a full-screen dialog from activity_logoff_account. The continue button closes it,
        // shows progress and asks the presenter to delete the account; the back image only closes
        // it.
        TipsDialog tipsSingleDialog = TipsDialog.createScreenTipsDialog(this, R.layout.activity_logoff_account);
        TextView goon_logoff = tipsSingleDialog.findViewById(R.id.tv_goon_logoff);
        ImageView logoff_back = tipsSingleDialog.findViewById(R.id.img_logoff_back);
        goon_logoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
                showMsgProgressDialog();
                // Uses the current member token; the result comes back through
                // logoffAccountSuccess or logoffAccountFail.
                mPresenter.logoffAccount(ToolsUtil.getInstance().getUerBean().getMembertoken());

            }
        });
        logoff_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
            }
        });
        // Cancelable, so the back key also closes the dialog without deleting anything.
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();

    }


    /**
     * 注销用户登录状态
     */
    private void logoutUserInfo() {
        //退出登录~
        Utility.clearUserInfo(this);
        // Stored user info is cleared before the application-level calls. LoginActivity is started
        // before this activity finishes and before clearActList runs.
        BaseApplication.instance.exitOther();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        BaseApplication.instance.clearActList();
    }

    @Override
    public void checkNewVersionSuccess(NewVersionBean versionBean) {
        dismissProgressDialog();
        // The update dialog appears only when the response carries a non-empty link. A null bean
        // or an empty link shows the "already the latest version" toast, and both dialog callbacks
        // are empty.
        if (null != versionBean && !TextUtils.isEmpty(versionBean.getLink())) {
            confirmUpdateDialog(versionBean.getLink(), "检测到新版本，是否更新", "确定", "取消", new OnDialogClickListener() {
                @Override
                public void onDialogCancel() {

                }

                @Override
                public void onDialogClick() {

                }
            });

        } else {
            showToast("当前已是最新版本", Gravity.CENTER);
        }

    }

    @Override
    public void checkNewVersionFail() {
        // Any failure of the version request gets the same generic load-failure toast.
        dismissProgressDialog();
        showToast("数据加载失败", Gravity.CENTER);
    }

    @Override
    public void logoutUserSuccess(String successMsg) {

    }

    @Override
    public void logoutUserFail(String errorMsg) {
        // Shows a fixed retry message and ignores the presenter's errorMsg.
        showToast("退出登录失败，请重试", Gravity.CENTER);
    }

    @Override
    public void logoffAccountSuccess() {
        // Once the server confirms deletion, the same local logout as the menu entry runs.
        dismissProgressDialog();
        showToast("注销成功", Gravity.CENTER);
        logoutUserInfo();
    }

    @Override
    public void logoffAccountFail(String errorMsg) {
        dismissProgressDialog();
        // Closes the progress dialog and shows the server's message as is.
        showToast(errorMsg, Gravity.CENTER);
    }


    @Override
    public void getAboutInfoSuccess(AboutInfoBean aboutInfoBean) {

    }

    @Override
    public void getAboutInfoFail() {

    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void getVerifyCodeFail(String errorMsg) {

    }

    @Override
    public void getPhoneLoginSuccess(final UserBean userBean) {

    }

    @Override
    public void getPhoneLoginFail(String errorMsg) {

    }

    @Override
    public void getLoginUserInfoSuccess(UserBean userBean) {

    }

    @Override
    public void getLoginUserInfoFail(String errorMsg) {

    }

    @Override
    public void bindPhoneNumSuccess(String msg) {

    }


    @Override
    public void bindPhoneNumFail(String errorMsg) {

    }

    @Override
    public void getMineInfoSuccess(MineInfoBean mineInfoBean) {

    }

    @Override
    public void getMineInfoFail(String errorMsg) {

    }

    @Override
    public void checkChannelVersionSuccess() {

    }

    @Override
    public void checkChannelVersionFail() {

    }

    @Override
    public void getAgainstRuleListSuccess(List<RuleRecordBean> againstRuleBean) {

    }

    @Override
    public void getAgainstRuleListFail(String errorMsg) {

    }

    @Override
    public void getBaiduTokenSuccess(BaiduTokenBean baiduTokenBean) {

    }

    @Override
    public void getBaiduTokenFail() {

    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPermission() {
        // When the system asks for a rationale, a toast explains why and the permission is asked
        // for again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            // This branch requests the permission directly, without first checking whether it is
            // already granted.
            showToast("请授予应用权限");
            PermissionUtils.permission(permissions).callback(this).request();
        } else {
            // When the permission is already held, the scanner opens directly. Otherwise the
            // request's outcome arrives in onGranted or onDenied.
            if (hasCameraPermission()) {
                // Have permission, do the thing!
                startToCamera();
            } else {
                // Ask for one permission
                PermissionUtils.permission(permissions)
                        .callback(this)
                        .request();
            }
        }
    }

    private void startToCamera() {
        //跳转扫码页面
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 1111 makes the scanned text come back through onActivityResult.
        startActivityForResult(intent, 1111);
    }

    private boolean hasCameraPermission() {
        // The check uses EasyPermissions, while the requests above go through PermissionUtils.
        return EasyPermissions.hasPermissions(this, permissions);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 from the phone-binding screen also closes settings.
        if (290 == requestCode && 10 == resultCode) {
            finish();
        }
        // The scan result is read from "codedContent", and proxyid is everything after the first
        // '='. So "a=b=c" yields "b=c", while "x=" yields an empty id and nothing opens. Text
        // without '=' is ignored.
        if (1111 == requestCode && data != null) {
            String content = data.getStringExtra("codedContent");
            Logger.loge("data", "content:" + content);
            if (!TextUtils.isEmpty(content) && content.indexOf("=") != -1) {
                if (content.indexOf("=") != -1) {

                    String proxyid = content.substring(content.indexOf("=") + 1);
                    if (!TextUtils.isEmpty(proxyid)) {
                        Intent intent = new Intent(this, ApplyQrcodeActivity.class);
                        intent.putExtra("proxyid", proxyid);
                        startActivity(intent);
                    }
                }
            }
        }
        // super is still called after the local handling, so the base activity also receives every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onGranted() {
        // Permission granted, possibly after a request, opens the scanner.
        startToCamera();
    }

    @Override
    public void onDenied() {
        // On denial only a toast is shown; the scanner is not opened.
        showToast("请授予应用权限", Gravity.CENTER);
    }


    @Override
    protected void initInject() {
        // Injection supplies the PersonalPresenter used by every click handler.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Attaching this view lets the presenter deliver results to the callbacks above.
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_setting;
    }
}
