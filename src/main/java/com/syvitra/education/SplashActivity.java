/*
 * Runs the launch screen: it asks the presenter for a channel check, stores the outcome in
 * Constant.channel_code, then gates on the stored privacy-consent flag before checking for a newer
 * app version. The presenter answers through the PersonalContract.View callbacks, so control
 * passes from onCreate to checkChannelVersionSuccess or checkChannelVersionFail, then initData,
 * then checkNewVersionSuccess or checkNewVersionFail, and through checkPermission and update to
 * startCountDown. The countdown's first tick picks the next screen from stored guide, token and
 * log-id values plus channel_code, then finishes this activity. Declining a status-1 update closes
 * the screen instead of continuing.
 */
package com.syvitra.education;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvitra.education.activity.AboutActivity;
import com.syvitra.education.activity.GuideActivity;
import com.syvitra.education.activity.MainActivity;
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
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SplashActivity extends BaseInjectActivity<PersonalPresenter> implements PersonalContract.View, PermissionUtils.SimpleCallback {
    private WebView webview;
    /**
     * Holds the countdown subscription so stopCountDown can dispose it; it is null when no
     * countdown has been started.
     */
    private Disposable disposable;
    /**
     * Last version-check result, read again by update() and its dialog listener after
     * checkPermission or the permission callbacks run.
     */
    private NewVersionBean newVersionBean;
    /**
     * Both storage permissions are checked and requested together, while the rationale check in
     * checkPermission looks only at the write permission.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private final String permission_write_storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTaskRoot is false when this activity sits on top of an existing task; if a
        // launcher-style MAIN intent started it in that case, finish() is called on this extra
        // instance.
        if (!isTaskRoot() && getIntent() != null) {
            //判断该Activity是不是任务空间的源Activity,“非”也就是说是被系统重新实例化出来
            Intent mainintent = getIntent();
            String action = mainintent.getAction();
            if (mainintent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }

        }
        setContentView(R.layout.activity_splash);
        addActionLive();
        // Seeds the shared ToolsUtil user from the stored user id, token and log id only when none
        // is held yet, so an existing in-memory user is kept.
        if (ToolsUtil.getInstance().getUerBean() == null) {
            ToolsUtil.getInstance().setUserBean(new UserBean(Utility.getUserid(this), Utility.getUserToken(this),Utility.getLogID(this)));
        }
        // Both checkChannelVersion callbacks dismiss this dialog before continuing to initData.
        showMsgProgressDialog();
        // The channel name and version are fixed literals; whichever callback answers sets
        // Constant.channel_code, which startCountDown later reads when routing.
        mPresenter.checkChannelVersion("huawei", "3.6");
    }

    private boolean checkPermission() {
        // Below API 23 storage permissions are granted at install time, so the update dialog path
        // runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = PermissionUtils.isGranted(permissions);
            if (!hasPermission) {
                // True when the user denied before without choosing never ask again; then a toast
                // explains why and the update dialog still shows, without asking again.
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission_write_storage);
                if (shouldShowRequestPermissionRationale) {
                    showToast("请授予应用存储权限,否则无法进行版本升级", Gravity.CENTER);
                    update();
                    return false;
                } else {
                    // The result arrives later in onGranted or onDenied, and both call update(),
                    // so the dialog appears either way; this path returns false.
                    PermissionUtils.permission(permissions).callback(this).request();
                }
            } else {
                update();
                return true;
            }
        } else {
            update();
            return true;
        }
        return false;
    }

    private void installVersionUpdate() {
        showMsgProgressDialog();
        // Sends a fixed version string and platform; the reply lands in checkNewVersionSuccess or
        // checkNewVersionFail, and both dismiss the dialog shown above.
        mPresenter.checkNewVersion(new NewVersionParam("3.6", "android"));
    }

    @Override
    public void checkNewVersionSuccess(NewVersionBean bean) {
        dismissProgressDialog();
        this.newVersionBean = bean;
        // A null bean, or one with an empty link, counts as no update and goes straight to the
        // countdown.
        if (bean != null && !TextUtils.isEmpty(bean.getLink())) {
            checkPermission();
        } else {
            startCountDown();
        }
    }

    private void update() {
        // Rechecked here because update is also reached from the permission callbacks; with no
        // link it just continues to the countdown.
        if (newVersionBean != null && !TextUtils.isEmpty(newVersionBean.getLink())) {
            String cancel = "取消";
            // Status 1 marks a forced update: the cancel button reads as exit, and cancelling
            // finishes the activity instead of resuming startup.
            if (newVersionBean.getStatus() == 1) {
                cancel = "退出";
            }
            confirmUpdateDialog(newVersionBean.getLink(), "检测到新版本，是否更新", "确定", cancel, new OnDialogClickListener() {
                @Override
                public void onDialogClick() {

                }

                @Override
                public void onDialogCancel() {
                    if (newVersionBean.getStatus() == 1) {
                        //强制更新
                        finish();
                    } else {
                        startCountDown();
                    }
                }
            });
        } else {
            startCountDown();
        }
    }

    @Override
    public void checkNewVersionFail() {
        dismissProgressDialog();
        startCountDown();
    }

    private void startCountDown() {
        // Waits 3 seconds, then runs on the main thread; the period is so long that only the first
        // tick matters in practice, and that tick calls finish(), whose onDestroy disposes the
        // subscription.
        disposable = Observable.interval(3, 100000, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long timer) throws Exception {
                // When the guide flag is false the guide screen comes first, whatever the login
                // state.
                boolean isGuide = Utility.getIsGuide(SplashActivity.this);
                if (!isGuide) {
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                } else {
                    // A stored token of "0" means no login; a non-"0" token with a non-empty log
                    // id goes to MainActivity whatever the channel_code.
                    if (!("0".equals(Utility.getUserToken(SplashActivity.this))) && !TextUtils.isEmpty(Utility.getLogID(SplashActivity.this))) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // channel_code 0, set when the channel check failed, relaxes the rule so a
                        // non-"0" token alone reaches MainActivity. For example token "abc" with
                        // an empty log id goes to MainActivity when channel_code is 0 but to
                        // LoginActivity when it is 1.
                        if (Constant.channel_code == 0) {
                            if (!("0".equals(Utility.getUserToken(SplashActivity.this))) && TextUtils.isEmpty(Utility.getLogID(SplashActivity.this))) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                // Runs after whichever screen was started, so the splash does not stay on the back
                // stack.
                finish();
            }
        });
    }

    /**
     * 活体动作列表
     */
    private void addActionLive() {
        // livenessList is a shared static list; clearing it first keeps repeated launches from
        // piling up duplicates, leaving exactly these three actions in this order.
        BaseApplication.livenessList.clear();
        BaseApplication.livenessList.add(LivenessTypeEnum.Eye);
        BaseApplication.livenessList.add(LivenessTypeEnum.Mouth);
        BaseApplication.livenessList.add(LivenessTypeEnum.HeadRight);
    }

    private void stopCountDown() {
        // Tolerates being called when no countdown was started, for example when the activity
        // closes from the privacy or update dialog.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * This screen only issues the channel and version checks, so the remaining contract callbacks
     * from here on have empty bodies.
     */
    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void getVerifyCodeFail(String msg) {

    }

    @Override
    public void getPhoneLoginSuccess(UserBean userBean) {

    }

    @Override
    public void getPhoneLoginFail(String msg) {

    }

    @Override
    public void getMineInfoSuccess(MineInfoBean userBean) {
    }

    @Override
    public void getMineInfoFail(String msg) {

    }

    @Override
    public void getLoginUserInfoSuccess(UserBean userBean) {

    }

    @Override
    public void getLoginUserInfoFail(String msg) {

    }

    @Override
    public void getAboutInfoSuccess(AboutInfoBean aboutInfoBean) {

    }

    @Override
    public void getAboutInfoFail() {

    }

    @Override
    public void logoutUserSuccess(String msg) {

    }

    @Override
    public void logoutUserFail(String msg) {

    }

    @Override
    public void logoffAccountSuccess() {

    }

    @Override
    public void logoffAccountFail(String msg) {

    }

    @Override
    public void checkChannelVersionSuccess() {
        dismissProgressDialog();
        // Success and failure differ only in this flag; both continue to initData, so startup goes
        // on whatever the channel check returns.
        Constant.channel_code = 1;
        initData();
    }

    @Override
    public void checkChannelVersionFail() {
        dismissProgressDialog();
        Constant.channel_code = 0;
        initData();
    }

    private void initData() {
        // The flag stays false until the user taps agree in the privacy dialog; until then neither
        // initUmeng nor the version check runs.
        boolean isFirstPrivacy = Utility.getFirstPrivacy(this);
        if (!isFirstPrivacy) {
            showProtectDialog();
        } else {
            BaseApplication.getInstance().initUmeng();
            installVersionUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending tick from starting another screen after this activity is
        // gone.
        stopCountDown();
    }

    @Override
    public void bindPhoneNumSuccess(String msg) {

    }

    @Override
    public void bindPhoneNumFail(String msg) {

    }

    @Override
    public void getBaiduTokenSuccess(BaiduTokenBean bean) {

    }

    @Override
    public void getBaiduTokenFail() {

    }

    @Override
    public void getAgainstRuleListSuccess(List<RuleRecordBean> rulerecord) {

    }

    @Override
    public void getAgainstRuleListFail(String msg) {

    }

    @Override
    public int getLayout() {
        // Returns the same layout that onCreate also sets directly with setContentView.
        return R.layout.activity_splash;
    }

    @Override
    protected void initInject() {
        // Must populate mPresenter before onCreate calls checkChannelVersion on it.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registers this activity as the view that receives the PersonalContract callbacks.
        mPresenter.attachView(this);
    }

    @Override
    public void onGranted() {
        // onGranted and onDenied both continue to update(); denial only adds a toast, so the
        // update prompt shows either way.
        update();
    }

    @Override
    public void onDenied() {
        showToast("请授予应用存储权限,否则无法进行版本升级", Gravity.CENTER);
        update();
    }

    //协议内容
    private void showProtectDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View childView = getLayoutInflater().inflate(R.layout.dialog_protected, null);
        dialog.setContentView(childView);
        TextView tv_aggrement_content = childView.findViewById(R.id.tv_aggrement_content);
        TextView bt_dialog_confirm = childView.findViewById(R.id.tv_agree);
        TextView bt_dialog_cancel = childView.findViewById(R.id.tv_no_agree);
        // Fills the agreement text, with its two tappable links, before the dialog is shown.
        initAgreementContent(tv_aggrement_content);
        bt_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启友盟
                BaseApplication.getInstance().initUmeng();
                // Persisting consent makes initData skip this dialog on later launches.
                Utility.setFirstPrivacy(SplashActivity.this, true);
                installVersionUpdate();
                dialog.dismiss();
            }
        });
        bt_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Declining closes the splash without starting any other screen or the version
                // check.
                finish();
            }
        });
        // Back presses and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    //协议部分内容设置
    private void initAgreementContent(TextView tv_content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String content = "感谢您信任并使用简化答题的产品和服务。我们依据最新的法律法规、监管政策要求，制定了独立的《用户协议》和《隐私政策》。请您仔细阅读并充分理解相关条款。   你点击“同意”，即表示您已同意上述协议条款，简化答题将尽全力保障您的权益并继续为您提供优质的产品和服务。";
        ssb.append(content);
        ClickableSpan clickUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ((TextView) textView).setHighlightColor(getResources().getColor(R.color.transparent));
                Intent intent = new Intent(SplashActivity.this, AboutActivity.class);
                // aggrement_type tells AboutActivity which document to open; this span passes 1
                // and the second span passes 2.
                intent.putExtra("aggrement_type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the fixed color without the default underline so it reads as
                // inline text.
                ds.setColor(Color.parseColor("#58B298"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickPrivacyAgreement = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ((TextView) textView).setHighlightColor(getResources().getColor(R.color.transparent));
                Intent intent = new Intent(SplashActivity.this, AboutActivity.class);
                intent.putExtra("aggrement_type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#58B298"));
                ds.setUnderlineText(false);
            }
        };
        // The offsets are fixed character indices into content, so any edit to that text must move
        // them too or the links land on the wrong characters; with INCLUSIVE_EXCLUSIVE, text
        // inserted at a span's start joins it but text at its end does not.
        ssb.setSpan(clickUserAgreement, 44, 49, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickPrivacyAgreement, 51, 56, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(ssb);
    }

    private void setWebDetail(String content_detail) {
        // detectHtml unescapes the common entities first; if "&lt;" is still present afterwards,
        // Html.fromHtml decodes the text once more before Jsoup parses it.
        String content = detectHtml(content_detail);
        Document doc;
        if (content.contains("&lt;")) {
            content = Html.fromHtml(content).toString();
            doc = Jsoup.parse(content);
        } else {
            doc = Jsoup.parse(content);
        }
        Elements elements = doc.getElementsByTag("img");
        Elements videoElements = doc.getElementsByTag("video");
        // Forces every img and video to full width with automatic height so media scales to the
        // WebView's width; the size checks only skip empty loops.
        if (elements.size() != 0) {
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto").attr("style", "width:100%;height:auto");
            }
        }
        if (videoElements.size() != 0) {
            for (Element element : videoElements) {
                element.attr("width", "100%").attr("height", "auto").attr("style", "width:100%;height:auto");
            }
        }
        content = doc.toString();
        // With a null base URL, relative resource paths in the markup are not resolved against any
        // site.
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    private String detectHtml(String content) {
        // &amp; is decoded first so double-encoded text unwraps fully. For example
        // "&amp;lt;p&amp;gt;" becomes "&lt;p&gt;" and then "<p>".
        if (content.contains("&amp;")) {
            content = content.replace("&amp;", "&");
        }
        if (content.contains("&lt;")) {
            content = content.replace("&lt;", "<");
        }
        if (content.contains("&#39;")) {
            content = content.replace("&#39;", "'");
        }
        if (content.contains("&gt;")) {
            content = content.replace("&gt;", ">");
        }
        // Each &nbsp; becomes an ordinary space, so the text can wrap at those points once
        // rendered.
        if (content.contains("&nbsp;")) {
            content = content.replace("&nbsp;", " ");
        }
        if (content.contains("&amp;nbsp;")) {
            content = content.replace("&amp;nbsp;", " ");
        }
        return content;
    }
}
