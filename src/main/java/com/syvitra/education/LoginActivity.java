/*
 * Runs the sign-in screen. It offers WeChat or QQ login through the UMeng share library, and phone
 * login with an SMS code, and both reach the server through the injected PersonalPresenter. The
 * presenter answers through the PersonalContract.View callbacks below, which close the progress
 * dialog and then either show the error or store the returned user and move on. A third-party
 * login whose user has no log id first goes through camera permission and face collection, unless
 * the channel code is 0; every other successful login opens MainActivity and finishes this screen.
 * onCreate also configures the face SDK from a saved quality level, and each login request carries
 * region values read from ToolsUtil, which the location listener updates.
 */
package com.syvitra.education;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.blankj.utilcode.util.RegexUtils;
import com.syvitra.education.activity.AboutActivity;
import com.syvitra.education.activity.FaceDetectExpActivity;
import com.syvitra.education.activity.FaceLivenessExpActivity;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.education.face.QualityConfig;
import com.syvitra.education.face.QualityConfigManager;
import com.syvitra.education.face.SharedPreferencesUtil;
import com.syvitra.education.listener.OnDialogClickListener;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.AboutInfoBean;
import com.syvitra.education.mvp.BaiduTokenBean;
import com.syvitra.education.mvp.LoginPlatformParam;
import com.syvitra.education.mvp.MineInfoBean;
import com.syvitra.education.mvp.NewVersionBean;
import com.syvitra.education.mvp.PersonalContract;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.PhoneLoginParam;
import com.syvitra.education.mvp.RuleRecordBean;
import com.syvitra.education.mvp.VerifyCodeParam;
import com.syvitra.education.utils.Constant;
import com.syvitra.education.utils.Logger;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements every callback of PersonalContract.View, though only the login, verify-code, token
 * and channel-version callbacks do anything on this screen.
 */
public class LoginActivity extends BaseInjectActivity<PersonalPresenter> implements PersonalContract.View{
    private String tag = LoginActivity.class.getSimpleName();
    /**
     * The single permission asked for with request code 126 before face collection.
     */
    private String[] permissions = {Manifest.permission.CAMERA};
    private String[] locPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private LinearLayout login_type_face;
    private LinearLayout login_type_phone;
    private TextView tv_login;
    private TextView tv_agreement_content;
    private ImageView img_login_wechat;
    private ImageView img_login_qq;
    private EditText edit_phone_num;
    private TextView tv_get_verifycode;
    private EditText edit_verify_code;
    private EditText edit_pass_code;
    private TextView tv_login_other;
    private FrameLayout frame_aggrement;
    private CheckBox check_aggrement;
    private UMShareAPI mShareAPI;
    private LinearLayout linear_verify;
    private TextView tv_test_login;
    /**
     * Platform label sent with a third-party login; each login button overwrites it before
     * starting authorization, so the listener reports the platform that was tapped last.
     */
    private String loginType = "wechat";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_login);
        // Tells the QQ SDK that the user's permission is in place, before either login button can
        // start a QQ authorization.
        Tencent.setIsPermissionGranted(true);
        UMShareConfig config = new UMShareConfig();
        // Asks the share library to run authorization whenever getPlatformInfo is called, so
        // authListener receives profile data from a fresh authorization.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        // Views must be looked up before initListener attaches handlers to them, so these two
        // calls must stay in this order.
        initView();
        initListener();
        initLicense();
        privacyCompliance();
        initLocationPermission();
    }

    /**
     * Receives the outcome of getPlatformInfo for both login buttons; only onComplete acts, so an
     * error or a cancel leaves the screen unchanged and shows no toast.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Each platform reports profile fields under different map keys. WeChat uses name and
        // iconurl, QQ uses screen_name and profile_image_url. Gender from either is turned into 1
        // for 男, 2 for 女 and 0 otherwise.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                // A null or empty profile map ends the callback silently: no dialog opens and no
                // login is sent.
                if (data != null && data.size() > 0) {
                    String openid = data.get("openid");
                    String name = data.get("name");
                    String iconurl = data.get("iconurl");
                    String gender = data.get("gender");
                    String uid = data.get("unionid");
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        if (gender.equals("男")) {
                            gender = "1";
                        } else if (gender.equals("女")) {
                            gender = "2";
                        } else {
                            gender = "0";
                        }
                    }
                    // The label sent comes from loginType, which the button that began this
                    // authorization set, not from the platform argument.
                    login(openid, name, iconurl, gender, loginType, uid);
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                if (data != null && data.size() > 0) {
                    String openid = data.get("openid");
                    String name = data.get("screen_name");
                    String iconurl = data.get("profile_image_url");
                    String gender = data.get("gender");
                    // unionid is read from the QQ map in the same way; when the map lacks that
                    // key, null is passed on to login.
                    String uid = data.get("unionid");
                    if (platform == SHARE_MEDIA.QQ) {
                        if (gender.equals("男")) {
                            gender = "1";
                        } else if (gender.equals("女")) {
                            gender = "2";
                        } else {
                            gender = "0";
                        }
                    }
                    login(openid, name, iconurl, gender, loginType, uid);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Starts in third-party mode. The phone panel is hidden and its tag is set to
     * LOGIN_TYPE_THIRD, which the other-login toggle and the login button later read to learn the
     * current mode.
     */
    private void initView() {
        login_type_face = findViewById(R.id.login_type_face);
        login_type_phone = findViewById(R.id.login_type_phone);
        tv_login = findViewById(R.id.tv_login);
        tv_agreement_content = findViewById(R.id.tv_agreement_content);
        img_login_wechat = findViewById(R.id.img_login_wechat);
        img_login_qq = findViewById(R.id.img_login_qq);
        edit_phone_num = findViewById(R.id.edit_phone_num);
        tv_get_verifycode = findViewById(R.id.tv_get_verifycode);
        edit_verify_code = findViewById(R.id.edit_verify_code);
        tv_login_other = findViewById(R.id.tv_login_other);
        check_aggrement = findViewById(R.id.check_aggrement);
        edit_pass_code = findViewById(R.id.edit_pass_code);
        linear_verify = findViewById(R.id.linear_verify);
        tv_test_login = findViewById(R.id.tv_test_login);
        frame_aggrement = findViewById(R.id.frame_aggrement);
        login_type_phone.setVisibility(View.GONE);
        login_type_phone.setTag(LOGIN_TYPE_THIRD);
        initTestBtn();
        initAgreementContent();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    /**
     * Shows the test button only when Constant.channel_code is 0. That is the same condition under
     * which phone login ignores the typed code and third-party login skips face collection.
     */
    private void initTestBtn(){
        if (Constant.channel_code == 0){
            tv_test_login.setVisibility(View.VISIBLE);
        }else {
            tv_test_login.setVisibility(View.GONE);
        }
    }

    /**
     * Values stored in the phone panel's tag to record which login panel is on screen; the tag is
     * read back with an int cast, so it must always hold one of these Integers.
     */
    private final int LOGIN_TYPE_THIRD = 0;
    private final int LOGIN_TYPE_PHONE = 1;
    private void initListener() {
        tv_login_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In third-party mode this switches to the phone panel and relabels the link so it
                // offers a way back; the else branch reverses all three changes.
                if (((int) login_type_phone.getTag()) == LOGIN_TYPE_THIRD){
                    tv_login_other.setText("其他登录方式");
                    login_type_phone.setTag(LOGIN_TYPE_PHONE);
                    login_type_phone.setVisibility(View.VISIBLE);
                    login_type_face.setVisibility(View.GONE);
                }else {
                    tv_login_other.setText("已绑定手机号登录");
                    login_type_phone.setTag(LOGIN_TYPE_THIRD);
                    login_type_phone.setVisibility(View.GONE);
                    login_type_face.setVisibility(View.VISIBLE);
                }
            }
        });
        img_login_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginType = "wechat";
                mShareAPI = UMShareAPI.get(LoginActivity.this);
                // The app check comes before the agreement check, so a missing WeChat app is
                // reported even when the agreement box is unchecked.
                if (!mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)){
                    showToast("请先安装微信", Gravity.CENTER);
                    return;
                }
                if (!check_aggrement.isChecked()){
                    showToast("请勾选同意隐私政策和用户协议", Gravity.CENTER);
                    return;
                }
                // Authorization leaves this screen, and its result reaches authListener only
                // because onActivityResult forwards it to the share library.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
        // Same checks as the WeChat button, in the same order, applied to QQ.
        img_login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginType = "qq";
                mShareAPI = UMShareAPI.get(LoginActivity.this);
                if (!mShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)){
                    showToast("请先安装QQ", Gravity.CENTER);
                    return;
                }
                if (!check_aggrement.isChecked()){
                    showToast("请勾选同意隐私政策和用户协议", Gravity.CENTER);
                    return;
                }
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
            }
        });
        tv_get_verifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates the number locally before any network call: empty input and a number
                // failing RegexUtils.isMobileSimple each end with a toast and no dialog.
                String phoneNum = edit_phone_num.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)){
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phoneNum)){
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                showMsgProgressDialog();
                // The dialog opened above is closed by getVerifyCodeSuccess or getVerifyCodeFail.
                mPresenter.getVerifyCode(new VerifyCodeParam(phoneNum));
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In third-party mode the phone fields are hidden, so a tap here does nothing.
                if (((int) login_type_phone.getTag()) == LOGIN_TYPE_THIRD){
                    return;
                }
                if (!check_aggrement.isChecked()){
                    showToast("请勾选同意隐私政策和用户协议", Gravity.CENTER);
                    return;
                }
                String phoneNum = edit_phone_num.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)){
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phoneNum)){
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                String verifyCode = edit_verify_code.getText().toString().trim();
                // On channel code 0 a fixed code replaces whatever was typed, so the empty-code
                // check runs only on other channels.
                if (Constant.channel_code == 0){
                    verifyCode = "123456";
                }else {
                    if (TextUtils.isEmpty(verifyCode)){
                        showToast("请输入验证码", Gravity.CENTER);
                        return;
                    }
                }
                showMsgProgressDialog();
                // Sends the platform name "android", the region values read from ToolsUtil, and
                // the number and code; the third field of PhoneLoginParam is null here.
                mPresenter.getPhoneLogin("android", ToolsUtil.getInstance().getProvinceName(),
                        ToolsUtil.getInstance().getCityName(), ToolsUtil.getInstance().getDistrictName(),
                        ToolsUtil.getInstance().getDistrictCode(), new PhoneLoginParam(phoneNum, verifyCode, null));
            }
        });
        tv_test_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the verify-code row for the pass-code field on screen.
                edit_pass_code.setVisibility(View.VISIBLE);
                linear_verify.setVisibility(View.GONE);
            }
        });

        frame_aggrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the checkbox so that a tap anywhere on the surrounding frame counts as a
                // tap on the box.
                if (check_aggrement.isChecked()) {
                    check_aggrement.setChecked(false);
                } else {
                    check_aggrement.setChecked(true);
                }
            }
        });
    }

    /**
     * Shared by both third-party paths. It opens the progress dialog that getLoginUserInfoSuccess
     * or getLoginUserInfoFail closes, and it sends the same region values as phone login.
     */
    private void login(String openId, String userName, String headPortrait, String sex, String loginType, String uid) {
        showMsgProgressDialog();
        mPresenter.getLoginUserInfo("android", ToolsUtil.getInstance().getProvinceName(),
                ToolsUtil.getInstance().getCityName(), ToolsUtil.getInstance().getDistrictName(),
                ToolsUtil.getInstance().getDistrictCode(), new LoginPlatformParam(openId, userName, headPortrait, sex, loginType, uid));
    }

    @Override
    protected void initPresenter() {
        // Attaching this activity lets the presenter deliver its results to the callbacks below.
        mPresenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WeChat and QQ authorization screens report back through this result, and the share
        // library needs it to invoke authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initLocalLocation() {
        showMsgProgressDialog();
        //获取地理位置管理器
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //位置监听获取位置信息
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //注册监听函数 最小间隔60秒，最小距离1米
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 1, listener);
    }

    /**
     * Turns each network location into an address. It geocodes to at most one result, stores the
     * province name and the whole Address in ToolsUtil, and closes the progress dialog on every
     * path, including a null location or a geocoding failure.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                double longitude = location.getLongitude();//经度
                double latitude = location.getLatitude(); //纬度
                Logger.loge("TAG", "longitude = " + longitude);
                Logger.loge("TAG", "latitude = " + latitude);
                try {
                    List<Address> addList = new Geocoder(LoginActivity.this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    // An empty result list makes get(0) throw; the catch absorbs it, and ToolsUtil
                    // keeps its previous values because the setters are never reached.
                    Address address = addList.get(0);
                    ToolsUtil.getInstance().setProvinceName(address.getAdminArea());
                    Logger.loge("地理位置", address.getAdminArea() + "|" + address.getLocality() + "|"
                            + address.getPostalCode() + "|" + address.getCountryName() + "|" + address.getCountryCode() + "|"
                            + address.getSubLocality() + "|" + address.getPostalCode() + "|" + address.getCountryCode() + "|" + address.getFeatureName());
                    ToolsUtil.getInstance().setLocalAddress(address);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
            }
        }
    };

    private void initLocationPermission() {
    }

    private void initLocation() {
    }

    /**
     * A null bean only closes the dialog, which leaves the user on this screen with no message.
     */
    @Override
    public void getLoginUserInfoSuccess(UserBean bean) {
        dismissProgressDialog();
        if (bean != null){
            saveUser(bean, true);
        }
    }

    /**
     * Stores the user in ToolsUtil and through Utility.saveUserInfo before choosing the next
     * screen. For example, a WeChat login on channel 3 that returns an empty log id goes to
     * cameraTask. The same login with a log id, any third-party login on channel 0, and every
     * phone login go straight to MainActivity.
     */
    private void saveUser(UserBean bean, boolean isThirdLogin){
        ToolsUtil.getInstance().setUserBean(bean);
        Utility.saveUserInfo(LoginActivity.this, bean);
        if (isThirdLogin){
            if (Constant.channel_code == 0){
                startAct();
            }else {
                if (TextUtils.isEmpty(bean.getLog_id())){
                    cameraTask();
                }else {
                    startAct();
                }
            }
        }else {
            startAct();
        }
    }

    @Override
    public void getLoginUserInfoFail(String error) {
        dismissProgressDialog();
        showToast(error, Gravity.CENTER);
    }

    @Override
    public void getVerifyCodeSuccess() {
        // Disables the button for the countdown and runs the first tick at once; the runnable then
        // reposts itself every second until it enables the button again.
        dismissProgressDialog();
        tv_get_verifycode.setEnabled(false);
        timeHandler.post(runnable);
    }

    @Override
    public void getVerifyCodeFail(String error) {
        dismissProgressDialog();
        showToast(error, Gravity.CENTER);
    }

    /**
     * Seconds left in the resend countdown; it goes back to 60 when the countdown ends, so the
     * next successful request starts again from 60.
     */
    private int count = 60;
    private Handler timeHandler = new Handler();
    /**
     * Trace from 60: the first tick shows 59, and after 59 more ticks one second apart the label
     * reads 0. The tick after that restores the label, enables the button and resets count, so the
     * button stays disabled for about sixty seconds in all.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count == 0) {
                timeHandler.removeCallbacks(this);
                tv_get_verifycode.setText("获取验证码");
                tv_get_verifycode.setEnabled(true);
                count = 60;
            } else {
                count--;
                tv_get_verifycode.setText(count + "秒重新发送");
                timeHandler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void getPhoneLoginSuccess(UserBean bean) {
        dismissProgressDialog();
        if (bean != null){
            // Phone login passes false, so it never triggers face collection, even when the user
            // has no log id.
            saveUser(bean, false);
        }
    }

    @Override
    public void getPhoneLoginFail(String error) {
        dismissProgressDialog();
        showToast(error, Gravity.CENTER);
    }

    /**
     * Finishing removes the login screen from the back stack, so pressing back in MainActivity
     * does not return here.
     */
    private void startAct(){
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * No call in this class requests a token; this callback only closes any progress dialog that
     * is open.
     */
    @Override
    public void getBaiduTokenSuccess(BaiduTokenBean bean) {
        dismissProgressDialog();
    }

    @Override
    public void getBaiduTokenFail() {
        dismissProgressDialog();
    }

    /**
     * Nothing in this class asks for rule records, so this contract method is empty; the same
     * holds for the other empty callbacks below.
     */
    @Override
    public void getAgainstRuleListSuccess(List<RuleRecordBean> list) {

    }

    @Override
    public void getAgainstRuleListFail(String error) {

    }

    @Override
    public void checkNewVersionSuccess(NewVersionBean bean) {

    }

    @Override
    public void checkNewVersionFail() {

    }

    @Override
    public void checkChannelVersionSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void checkChannelVersionFail() {
        dismissProgressDialog();
    }

    @Override
    public void getMineInfoSuccess(MineInfoBean bean) {

    }

    @Override
    public void getMineInfoFail(String error) {

    }

    @Override
    public void logoutUserSuccess(String msg) {

    }

    @Override
    public void logoutUserFail(String error) {

    }

    @Override
    public void getAboutInfoSuccess(AboutInfoBean bean) {

    }

    @Override
    public void getAboutInfoFail() {

    }

    @Override
    public void bindPhoneNumSuccess(String msg) {

    }

    @Override
    public void bindPhoneNumFail(String error) {

    }

    @Override
    public void logoffAccountSuccess() {

    }

    @Override
    public void logoffAccountFail(String msg) {

    }

    /**
     * Initializes the face SDK only when setFaceConfig found a quality config; a false return
     * leaves the SDK uninitialized and the face flag in ToolsUtil unset. Both outcomes are handled
     * through runOnUiThread, and only success sets the flag.
     */
    private void initLicense() {
        if (!setFaceConfig()) {
            return;
        }
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID",
                "idl-license.faceexample-face-android-1", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToolsUtil.getInstance().setInitialFace(true);
                                Log.e(tag, "初始化成功");
                            }
                        });
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(tag, "初始化失败 = " + errCode + " " + errMsg);
                            }
                        });
                    }
                });

    }

    /**
     * Builds the SDK's face-quality settings. Thresholds come from the quality file for the chosen
     * level, the remaining values are fixed here or taken from BaseApplication, and the finished
     * config is handed back to the SDK.
     */
    private boolean setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 根据质量等级获取相应的质量值
        SharedPreferencesUtil util = new SharedPreferencesUtil(LoginActivity.this);
        // -1 is the default when nothing is saved under quality_save. For example, with no saved
        // value, BaseApplication.qualityLevel is read instead and passed to readQualityFile.
        int qualityLevel = (int) util.getSharedPreference("quality_save", -1);
        if (qualityLevel == -1) {
            qualityLevel = BaseApplication.qualityLevel;
        }
        QualityConfigManager.getInstance().readQualityFile(getApplicationContext(), qualityLevel);
        QualityConfig qualityConfig = QualityConfigManager.getInstance().getConfig();

        // Without a config none of the thresholds can be set, so false is returned and initLicense
        // skips SDK initialization.
        if (null == qualityConfig) {
            return false;
        }
        // 设置图像模糊阈值
        config.setBlurnessValue(qualityConfig.getBlur());
        // 设置最小光照阈值
        config.setBrightnessValue(qualityConfig.getMinIllum());
        // 设置最大光照阈值
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        // 设置左眼遮挡阈值
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        // 设置右眼遮挡阈值
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        // 设置鼻子遮挡阈值
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        // 设置嘴巴遮挡阈值
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        // 设置左脸颊遮挡阈值
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        // 设置右脸颊遮挡阈值
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        // 设置下巴遮挡阈值
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        // 设置人脸姿态角阈值
        config.setHeadPitchValue(qualityConfig.getPitch());
        config.setHeadYawValue(qualityConfig.getYaw());
        config.setHeadRollValue(qualityConfig.getRoll());
        // 设置可检测的最小人脸阈值
        config.setMinFaceSize(200);
        // 设置可检测到人脸的阈值
        config.setNotFaceValue(0.6f);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置图片缓存数量
        config.setCacheImageNum(3);
        // 设置活体动作
        config.setLivenessTypeList(BaseApplication.livenessList);
        // 设置动作活体是否随机
        config.setLivenessRandom(BaseApplication.isLivenessRandom);
        // 设置开启提示音
        config.setSound(BaseApplication.isOpenSound);
        // 原图缩放系数
        config.setScale(1.0f);
        // 抠图高
        config.setCropHeight(640);
        // 抠图宽
        config.setCropWidth(480);
        // 加密类型
        config.setSecType(0);
        // 检测超时时间设置，单位为毫秒
        config.setTimeDetectModule(15000);
        // 扩大检测区域
        config.setEnlargeRatio(1.5f);
        // 人脸远近比
        config.setFaceFarRatio(0.4f);
        // 人脸大小比例
        config.setFaceClosedRatio(1.0f);
        // The config is handed to the SDK before initialization starts, because initLicense calls
        // this method first.
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }

    /**
     * Shows a one-button notice first, and only confirming it opens face capture: the action-based
     * liveness screen when BaseApplication.isActionLive is set, otherwise the plain detection
     * screen. Both receive activity_type 0, and cancelling does nothing.
     */
    public void startCollect() {
        confirmNormalDialog("温馨提示", "针对用户看课人脸认证不通过问题，请保证注册和看课时人脸是同一个人，保证面部无遮挡光线充足，且一经注册人脸将不予更改，请谨慎操作！！！", "确定",
                true, new OnDialogClickListener() {
                    @Override
                    public void onDialogClick() {
                        if (BaseApplication.isActionLive) {
                            Intent intent = new Intent(LoginActivity.this,
                                    FaceLivenessExpActivity.class);
                            intent.putExtra("activity_type", 0);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, FaceDetectExpActivity.class);
                            intent.putExtra("activity_type", 0);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
    }

    /**
     * When the camera permission is already held, collection starts at once. Otherwise request
     * code 126 ties the request to the branch in onRequestPermissionsResult that starts collection
     * after a grant.
     */
    @AfterPermissionGranted(126)
    public void cameraTask() {
        if (hasCameraPermission()) {
            startCollect();
        } else {
            // When the system wants a rationale shown, a toast explains why and the camera is
            // asked for again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showToast("请授予应用照相机权限,否则无法进行登录", Gravity.CENTER);
                ActivityCompat.requestPermissions(this, permissions, 126);
                return;
            }
            ActivityCompat.requestPermissions(this, permissions, 126);
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera request (126) leads to face collection; an interrupted one arrives with empty
        // arrays and gets the toast. Any other request is treated as the location request, and its
        // outcome is stored as location status 0 for granted or -1 for denied.
        if (requestCode == 126) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCollect();
                } else {
                    showToast("请授予应用相机权限进行人脸识别，否则无法登录", Gravity.CENTER);
                }
            } else {
                showToast("请授予应用相机权限进行人脸识别，否则无法登录", Gravity.CENTER);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ToolsUtil.getInstance().setLocationStatus(0);
            initLocation();
        } else {
            ToolsUtil.getInstance().setLocationStatus(-1);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                showToast("请授予应用所需权限");
            }
        }
    }

    /**
     * Makes the two bracketed titles in the agreement sentence tappable; each opens AboutActivity
     * with aggrement_type 1 for the user agreement or 2 for the privacy policy. The span offsets
     * depend on this exact string: 8 to 13 covers indices 8 through 12, the four-character title
     * plus its closing bracket, and 16 to 21 does the same for the second title. Any change to the
     * text means recomputing them.
     */
    private void initAgreementContent(){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意《用户协议》以及《隐私协议》");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in green without an underline; both spans share this look.
                ds.setColor(Color.parseColor("#58B298"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                ((TextView) view).setHighlightColor(getResources().getColor(R.color.transparent));

                Intent mIntent = new Intent(LoginActivity.this, AboutActivity.class);
                mIntent.putExtra("aggrement_type", 1);
                startActivity(mIntent);
            }
        };
        ClickableSpan privacyAgreementSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#58B298"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                ((TextView) view).setHighlightColor(getResources().getColor(R.color.transparent));
                Intent mIntent = new Intent(LoginActivity.this, AboutActivity.class);
                mIntent.putExtra("aggrement_type", 2);
                startActivity(mIntent);
            }
        };
        spannableStringBuilder.setSpan(userAgreementSpan, 8, 8+5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyAgreementSpan, 16,16+5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement_content.setText(spannableStringBuilder);
    }

    private void privacyCompliance() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending countdown tick stops it from updating views after the activity is
        // destroyed, and the face SDK is released at the same time.
        timeHandler.removeCallbacks(runnable);
        FaceSDKManager.getInstance().release();
    }
}
