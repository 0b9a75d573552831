/*
 * Shows one text page chosen by the "aggrement_type" intent extra: an about page, a user
 * agreement, a face-recognition agreement or a privacy policy. onCreate sets the title and asks
 * the injected PersonalPresenter for the matching content. Content that reaches
 * getAboutInfoSuccess goes to setWebDetail, which decodes escaped markup with detectHtml, parses
 * it with Jsoup, stretches every image and video to full width and loads the result into the
 * WebView. A failed about-info load shows a centred toast, and the other PersonalContract.View
 * callbacks do nothing here.
 */
package com.syvitra.education.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AboutActivity extends BaseInjectActivity<PersonalPresenter> implements PersonalContract.View {

    private TextView tv_aggrement_title;
    private WebView web_brief_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is used further down, so it must already be injected and attached once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        tv_aggrement_title=findViewById(R.id.tv_aggrement_title);
        web_brief_detail=findViewById(R.id.web_brief_detail);
        // The settings go on before any content request, so the first page load already uses them.
        initWebview();

        // A missing extra reads as 0, the about page; 1 and 3 pick their agreements, and 2 or any
        // other value falls to the privacy branch.
        int type=getIntent().getIntExtra("aggrement_type",0);
        if(type==0){
            tv_aggrement_title.setText("关于我们");
            mPresenter.getAboutInfo();
        }else if(type==1){
            tv_aggrement_title.setText("用户协议");
            mPresenter.getUserAggrement();
        }else if(type==3){
            tv_aggrement_title.setText("简化答题人脸识别用户协议");
            mPresenter.getFaceUserAggrement();
        }else{
            tv_aggrement_title.setText("隐私协议");
            mPresenter.getPrivacy();
        }
    }

    /**
     * Configures the WebView once, before content arrives: no cache, page fitted to the screen
     * width, JavaScript on, pinch zoom allowed without on-screen buttons, and file access, DOM
     * storage, app cache and database storage off.
     */
    private void initWebview(){
        WebSettings webSettings = web_brief_detail.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不从缓存中获取资源
        webSettings.setUseWideViewPort(true);//初始大小自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕。取决于WideViewPort
        webSettings.setJavaScriptEnabled(true);//支持JS
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setSupportZoom(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);//支持flash
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        // Mixed-content mode exists only from API 21, hence the version check; older devices keep
        // their default.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web_brief_detail.getSettings().setSupportZoom(true);
        web_brief_detail.requestFocus();
        web_brief_detail.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // Setting a WebViewClient whose override returns the default false makes tapped links load
        // inside this WebView instead of being handed to another app.
        web_brief_detail.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @Override
    public void getAboutInfoSuccess(AboutInfoBean aboutInfoBean) {
        // Null or empty content leaves the WebView as it was, with no toast.
        if(aboutInfoBean!=null&&!TextUtils.isEmpty(aboutInfoBean.getContent())){
            setWebDetail(aboutInfoBean.getContent());
        }
    }

    /**
     * Example: content "&lt;img src=x&gt;" decodes to "<img src=x>", and the tag leaves with
     * width="100%", height="auto" and style "width:100%;height:auto", which replaces any style it
     * had before.
     */
    private void setWebDetail(String content){
        String html=detectHtml(content);
        Document document;
        if (html.contains("&lt;")){
            document = Jsoup.parse(Html.fromHtml(html).toString());
        }else{
            document=Jsoup.parse(html);
        }
        Elements elementsImage=document.getElementsByTag("img");
        Elements elementsVideo=document.getElementsByTag("video");
        if(elementsImage.size()!=0){
            for(Element image:elementsImage){
                image.attr("width", "100%");
                image.attr("height", "auto");
                image.attr("style", "width:100%;height:auto");
            }
        }
        if(elementsVideo.size()!=0){
            for(Element video:elementsVideo){
                video.attr("width", "100%");
                video.attr("height", "auto");
                video.attr("style", "width:100%;height:auto");
            }
        }

        // Jsoup's document.toString() gives a full html, head and body page; the base URL is null,
        // so relative links and image paths have nothing to resolve against.
        web_brief_detail.loadDataWithBaseURL(null, document.toString(), "text/html", "utf-8", null);
    }

    /**
     * Turns entity-escaped markup back into tags. Order matters: "&amp;" is replaced first, so
     * double-escaped text also decodes. For example, "&amp;lt;p&amp;gt;" becomes "&lt;p&gt;",
     * which then becomes "<p>". A null input would throw; the only caller passes non-empty
     * content.
     */
    private String detectHtml(String htmlStr){
        if (htmlStr.contains("&amp;")){
            htmlStr = htmlStr.replace("&amp;", "&");
        }
        if (htmlStr.contains("&lt;")){
            htmlStr = htmlStr.replace("&lt;", "<");
        }
        if (htmlStr.contains("&#39;")){
            htmlStr = htmlStr.replace("&#39;", "'");
        }
        if (htmlStr.contains("&gt;")){
            htmlStr = htmlStr.replace("&gt;", ">");
        }
        if (htmlStr.contains("&nbsp;")){
            htmlStr = htmlStr.replace("&nbsp;", " ");
        }
        if (htmlStr.contains("&amp;nbsp;")){
            htmlStr = htmlStr.replace("&amp;nbsp;", " ");
        }
        return htmlStr;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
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
    public void getAboutInfoFail() {
        // The toast text asks the user to retry after the load failed.
        showToast("加载失败，请重试",Gravity.CENTER);
    }

    /**
     * The remaining PersonalContract.View callbacks have empty bodies, so this screen ignores
     * those results.
     */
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
    public void getAgainstRuleListSuccess(List<RuleRecordBean> ruleRecordBeanList) {

    }

    @Override
    public void getAgainstRuleListFail(String errorMsg) {

    }

    @Override
    public void logoffAccountSuccess() {

    }

    @Override
    public void logoffAccountFail(String errorMsg) {

    }
}
