/*
 * Shows one public course as a video player above a scrolling web page, both fed by a BannerBean
 * passed in the intent extra "publicBean". onCreate binds the views, attaches listeners, reads the
 * bean and then sets up the WebView, which loads the bean's link. The play button hides the cover
 * and hands the bean's url to the SuperPlayerView. Fullscreen comes from two sources: player
 * callbacks hide the share button and page content, while the WebView's HTML5 fullscreen requests
 * mount the video in a black holder on the decor view and request landscape. Lifecycle methods
 * forward resume, pause and destroy to the player, and the floating-window mode is exempt from
 * pausing and resetting.
 */
package com.syvitra.education.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.syvitra.education.R;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.view.TipsDialog;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.listener.VideoPlayListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 公开课
 */
public class PublicCourseActivity extends AppCompatActivity implements SuperPlayerView.OnSuperPlayerViewCallback {

    /**
     * Landscape speed picker, built on the first showSpeedPopup call and afterwards only re-shown
     * if hidden, never rebuilt.
     */
    private PopupWindow speedPopup;

    /**
     * Must be assigned before initSurfaceHolder runs, because that method calls addCallback on it
     * with no null check.
     */
    private SurfaceHolder surfaceHolder;
    private ProgressBar progressBar_cur_public_play;
    private ImageView img_public_finish_act;
    private TextView tv_public_play_share;
    private ImageView img_public_click_play;

    /**
     * Holder of playback bookkeeping: total duration, a pending seek position, whether a seek is
     * pending, and whether playback was started. In this class only the playing flag is written,
     * from initPlaySuperVideo and initPlayer.
     */
    private class SeekToMedia {
        private int duration;
        private int seekToMediaPos;
        private boolean isSeekToMedia = false;
        private boolean isPlaying = false;

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public boolean isSeekToMedia() {
            return isSeekToMedia;
        }

        public void setSeekToMedia(boolean seekToMedia) {
            isSeekToMedia = seekToMedia;
        }

        public int getSeekToMediaPos() {
            return seekToMediaPos;
        }

        public void setSeekToMediaPos(int seekToMediaPos) {
            this.seekToMediaPos = seekToMediaPos;
        }
    }

    private SeekToMedia seekToMedia;

    private TextView tv_public_name;
    private TextView tv_public_brief;

    private FrameLayout frame_public_video;
    private ImageView img_public_play_video_bg;
    private WebView web_public_detail;
    /**
     * Starts as the layout's frame_layout_web view; showCustomView replaces it with a new
     * FullscreenHolder attached to the decor view, and hideCustomView sets it to null after
     * removing that holder.
     */
    private FrameLayout fullscreenContainer;
    private NestedScrollView nestedScroll_public;

    /**
     * One match-parent params object used by both addView calls in showCustomView, so the video
     * fills the holder and the holder fills the whole window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS
            = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Source of the video url, the page link and the share title. It stays null when the intent
     * lacks the extra, and each place in this class that reads it checks for null first.
     */
    private BannerBean bannerBean;

    /**
     * initPlayer calls start on this without a null check, so it must be set before initPlayer
     * runs; the surface callbacks and releaseMedia skip their work while it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Portrait speed dialog, created lazily by confirmSpeedDialog and kept for reuse.
     */
    private TipsDialog tipsDialog;

    private SuperPlayerView mSuperPlayerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_course);
        // FLAG_SECURE makes the system block screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Dark status-bar icons, so they stay readable on a light background.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Built before the init calls because initPlaySuperVideo, reached from the play button,
        // writes its playing flag.
        seekToMedia = new SeekToMedia();
        // Order matters: views are bound before initListener attaches listeners to them, and
        // initData sets bannerBean before initWeb reads its link to load the page.
        initView();
        initListener();
        initData();
        initWeb();
    }

    private void initView() {
        fullscreenContainer = findViewById(R.id.frame_layout_web);
        frame_public_video = findViewById(R.id.frame_public_video);
        img_public_play_video_bg = findViewById(R.id.img_public_play_video_bg);
        progressBar_cur_public_play = findViewById(R.id.progressBar_cur_public_play);
        img_public_finish_act = findViewById(R.id.img_public_finish_act);
        tv_public_play_share = findViewById(R.id.tv_public_play_share);
        img_public_click_play = findViewById(R.id.img_public_click_play);
        web_public_detail = findViewById(R.id.web_public_act);
        tv_public_name = findViewById(R.id.tv_public_name);
        tv_public_brief = findViewById(R.id.tv_public_brief);
        nestedScroll_public = findViewById(R.id.nestedScroll_public);

        mSuperPlayerView = findViewById(R.id.sv_public_videoplayer);
        // Routes the player's fullscreen, floating-window and return events to the callback
        // methods of this activity.
        mSuperPlayerView.setPlayerViewCallback(this);
    }

    /**
     * Reads the extra once at creation; the cast assumes the stored value is a BannerBean.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra("publicBean") != null) {
            bannerBean = (BannerBean) intent.getSerializableExtra("publicBean");

        }
    }

    /**
     * The playing flag is raised before playback is requested, so it records that a start was
     * asked for, not that frames are showing.
     */
    private void initPlaySuperVideo(String url) {
// 设置视频播放链接
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = url;
        seekToMedia.setPlaying(true);
        mSuperPlayerView.playWithModel(model);
    }

    private void initListener() {
        // All five playback callbacks are empty, so start, end, progress, restart and seek events
        // from the player change nothing on this screen.
        mSuperPlayerView.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void playStart() {
            }

            @Override
            public void playEnd() {
            }

            @Override
            public void playProgress(long current, long duration) {

            }

            @Override
            public void onPlayRestart() {

            }

            @Override
            public void onSeek(int position) {

            }
        });

        img_public_click_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UI switches to player mode before the bean check, so with no bean the cover
                // and play button are already hidden when the error toast appears.
                playUpdateUI();
                if (bannerBean != null)
                    initPlaySuperVideo(bannerBean.getUrl());
                else
                    Toast.makeText(PublicCourseActivity.this, "视频出错了", Toast.LENGTH_LONG).show();
            }
        });

        //视频详情 微信分享 和屏幕旋转
        tv_public_play_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the requested orientation, not the current one; any other
                // requested value, including SCREEN_ORIENTATION_UNSPECIFIED, makes the tap request
                // portrait instead of opening the share popup.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    showSharePopup();
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        //左上角 关闭动作 和 屏幕旋转
        img_public_finish_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing close in a requested landscape state only rotates back to portrait; a
                // second press then finishes the activity.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else
                    finish();
            }
        });
    }
    //播放ui显示mv
    private void playUpdateUI() {
        // Swaps the cover image, play button and close button for the loading bar and player view;
        // playStopUpdateUI sets the same five views to the opposite visibility.
        img_public_play_video_bg.setVisibility(View.GONE);
        img_public_click_play.setVisibility(View.GONE);
        img_public_finish_act.setVisibility(View.GONE);
        progressBar_cur_public_play.setVisibility(View.VISIBLE);
        mSuperPlayerView.setVisibility(View.VISIBLE);
    }
    //停止ui显示正常布局
    private void playStopUpdateUI() {
        img_public_play_video_bg.setVisibility(View.VISIBLE);
        img_public_click_play.setVisibility(View.VISIBLE);
        img_public_finish_act.setVisibility(View.VISIBLE);
        progressBar_cur_public_play.setVisibility(View.GONE);
        mSuperPlayerView.setVisibility(View.GONE);
    }

    private void initSurfaceHolder() {
        // Ties MediaPlayer playback to the surface: pauses when the surface is destroyed, restarts
        // when it is created again, and reattaches the display on each size or format change.
        // Every branch is skipped while mediaPlayer is null.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer!=null && mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer!=null &&!mediaPlayer.isPlaying()){
                    mediaPlayer.start();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mediaPlayer!=null){
                    mediaPlayer.setDisplay(surfaceHolder);
                }
            }
        });
    }
    private void initMediaPlayer() {

    }

    private void initPlayer() {
        mediaPlayer.start();
        // Playback starts before the seek bar is refreshed and the playing flag is set.
        updateSeekBar();
        seekToMedia.setPlaying(true);
    }

    private void updateSeekBar() {
    }
    /**
     * Formats a millisecond position as mm:ss. For pos = 125000: minute = 125000 / 1000 / 60 = 2,
     * second = 125000 % 60000 / 1000 = 5, giving "02:05". Minutes are not capped, so 6000000 gives
     * "100:00".
     */
    private String calcPlayTime(int pos) {
        int minute = pos / 1000 / 60;
        // The remainder by 60000 keeps only the milliseconds inside the current minute, so seconds
        // always fall in 0 to 59.
        int second = pos % 60000 / 1000;
        StringBuilder stringBuilder = new StringBuilder();
        // Values below 10 get a leading zero, so both fields are at least two digits wide.
        if (minute < 10) {
            stringBuilder.append("0" + minute);
            stringBuilder.append(":");
        } else {
            stringBuilder.append(minute);
            stringBuilder.append(":");
        }
        if (second < 10) {
            stringBuilder.append("0" + second);
        } else {
            stringBuilder.append(second);
        }

        return stringBuilder.toString();
    }

    /**
     * Stops and releases the native player, then nulls the field so the null checks elsewhere
     * treat it as gone; calling this again is harmless.
     */
    private void releaseMedia() {
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }


    @Override
    public void onStartFullScreenPlay() {
        // Entering player fullscreen hides the share button and the page content;
        // onStopFullScreenPlay restores both.
        landscapeScreen();
    }

    @Override
    public void onStopFullScreenPlay() {
        portraitScreen();
    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {
        finish();
    }

    /**
     * 横屏显示
     */
    private void landscapeScreen() {
        // Sets the window fullscreen flag, which hides the status bar, and removes the scroll area
        // so only the player stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tv_public_play_share.setVisibility(View.GONE);
        nestedScroll_public.setVisibility(View.GONE);
    }

    /**
     * 竖屏显示
     */
    private void portraitScreen() {
        // Clearing FLAG_FULLSCREEN brings the status bar back before the page content and share
        // button are shown again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        nestedScroll_public.setVisibility(View.VISIBLE);
        tv_public_play_share.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player that was playing or paused is resumed; a floating window is brought back
        // into the page as a normal window player.
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                || mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            Log.i("onResume", "onResume state :"+mSuperPlayerView.getPlayerState());
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // In player fullscreen the system bars are hidden again on every resume, because they can
        // come back while the activity is in the background.
        if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            // Between API 12 and 18 only the hide-navigation and fullscreen flags are applied;
            // from KITKAT on, IMMERSIVE_STICKY is added so bars revealed by a swipe hide again by
            // themselves.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("onPause", "onPause state :"+mSuperPlayerView.getPlayerState());
        // A floating-window player is left running when the activity pauses, so it keeps playing
        // outside this screen.
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.onPause();
        }
    }

    //选择播放倍速
    private void confirmSpeedDialog(){
        // The dialog and its listeners are built on the first call only; later calls just re-show
        // it if it is hidden.
        if (tipsDialog == null){
            tipsDialog = TipsDialog.createBottomDialog(this,R.layout.layout_portrait_play_speed);
            RadioGroup group_play_speed = tipsDialog.findViewById(R.id.group_play_speed);
            TextView tv_close_play_speed2 = tipsDialog.findViewById(R.id.tv_close_play_speed2);
            tv_close_play_speed2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            group_play_speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Rebuilds every label on each change: the checked button gets the suffix "
                    // (当前)", and the others are cut back to the text before it.
                    for (int i = 0; i < group_play_speed.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group_play_speed.getChildAt(i);
                        if (radioButton.isChecked()){
                            radioButton.setText(radioButton.getText()+"  (当前)");
                        }else {
                            String label = radioButton.getText().toString();
                            if (label.indexOf("(")!=-1){
                                // The cut stops two characters before "(" to drop the two spaces
                                // too: "1.5X  (当前)" has "(" at index 6, so substring(0, 4) gives
                                // "1.5X".
                                radioButton.setText(label.substring(0,label.indexOf("(")-2));
                            }else {
                                radioButton.setText(label);
                            }
                        }
                    }
                    // Each radio id maps to one fixed rate from 0.75 to 2.0, and choosing a rate
                    // also closes the dialog.
                    switch (checkedId) {
                        case R.id.rt_play_speed1:
                            setPlayerSpeed(1.0f);
                            tipsDialog.dismiss();
                            break;
                        case R.id.rt_play_speed125:
                            setPlayerSpeed(1.25f);
                            tipsDialog.dismiss();
                            break;
                        case R.id.rt_play_speed15:
                            setPlayerSpeed(1.5f);
                            tipsDialog.dismiss();
                            break;
                        case R.id.rt_play_speed2:
                            setPlayerSpeed(2.0f);
                            tipsDialog.dismiss();
                            break;
                        case R.id.rt_play_speed75:
                            setPlayerSpeed(0.75f);
                            tipsDialog.dismiss();
                            break;
                    }
                }
            });
            // Clicking the second button fires the listener once before the dialog shows, so the
            // suffix and that rate apply at once; the dismiss inside the listener runs before
            // show().
            group_play_speed.getChildAt(1).performClick();
            // Not cancelable, so back and outside taps do nothing; the dialog closes only through
            // the close text or a speed choice.
            tipsDialog.setCancelable(false);
            tipsDialog.show();
        }else{
            if (!tipsDialog.isShowing()){
                tipsDialog.show();
            }
        }
    }

    //更改PopUp背景透明度
    public void backgroundAlpha(float alpha){
        // Changes the opacity of the whole activity window: the share popup dims it to 0.5 and
        // restores 1 when the popup is dismissed.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Shared by both share buttons; reports success, failure or cancel as a long toast, and does
     * nothing when sharing starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {}

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PublicCourseActivity.this,"分享成功",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PublicCourseActivity.this,"分享失败",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PublicCourseActivity.this,"分享已取消",Toast.LENGTH_LONG).show();
        }

    };
    /**
     * 微信分享
     */
    private void showSharePopup(){
        //背景透明
        backgroundAlpha(0.5f);
        // A new popup and view are inflated on every call, so no listener or state is carried
        // between openings.
        View mview = LayoutInflater.from(this).inflate(R.layout.layout_public_share,null);
        PopupWindow sharePopup = new PopupWindow(mview, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_share_wechat = mview.findViewById(R.id.tv_share_wechat);
        TextView tv_share_wechat_friends = mview.findViewById(R.id.tv_share_wechat_friends);
        TextView tv_share_pop_cancel = mview.findViewById(R.id.tv_share_pop_cancel);
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup,
        // which fires the dismiss listener that undims the window.
        sharePopup.setFocusable(true);
        sharePopup.setClippingEnabled(false);
        // Anchored at the bottom of the screen through the scroll view's window, at full width.
        sharePopup.showAtLocation(nestedScroll_public, Gravity.BOTTOM,0,0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tv_share_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        tv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the bean's link as a web card with its title and a fixed description to a
                // WeChat chat; with no bean nothing is sent.
                if (bannerBean !=null) {
                    UMWeb umWeb = new UMWeb(bannerBean.getLink());
                    umWeb.setTitle(bannerBean.getTitle());
                    umWeb.setDescription("科学备考 简化答题");
                    new ShareAction(PublicCourseActivity.this)
                            .withMedia(umWeb)
                            .setPlatform(SHARE_MEDIA.WEIXIN)     //传入平台
                            .setCallback(shareListener)          //回调监听器
                            .share();
                }
                // The popup closes whether or not a share was started.
                sharePopup.dismiss();
            }
        });
        tv_share_wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same card as the chat share, but sent to WeChat Moments.
                if (bannerBean != null) {
                    UMWeb umWeb = new UMWeb(bannerBean.getLink());
                    umWeb.setTitle(bannerBean.getTitle());
                    umWeb.setDescription("科学备考 简化答题");
                    new ShareAction(PublicCourseActivity.this)
                            .withMedia(umWeb)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)     //传入平台
                            .setCallback(shareListener)          //回调监听器
                            .share();
                }
                sharePopup.dismiss();
            }
        });
    }

    private void showSpeedPopup(){
        if (speedPopup == null){
            View speedView = LayoutInflater.from(this).inflate(R.layout.layout_landscape_play_speed,null);
            // Full height and content width, placed on the right edge of the video frame in
            // landscape.
            speedPopup = new PopupWindow(speedView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            RadioGroup group_play_speed = speedView.findViewById(R.id.group_play_speed);
            TextView tv_close_play_speed2 = speedView.findViewById(R.id.tv_close_play_speed2);
            View view_speed = speedView.findViewById(R.id.view_speed_divider);
            // The landscape layout hides the close text and the divider, so this popup closes only
            // by an outside tap, the back key or a speed choice.
            tv_close_play_speed2.setVisibility(View.GONE);
            view_speed.setVisibility(View.GONE);
            speedPopup.setTouchable(true);
            speedPopup.setOutsideTouchable(true);
            speedPopup.setFocusable(true);
            speedPopup.setClippingEnabled(false);
            speedPopup.showAtLocation(frame_public_video,Gravity.RIGHT,0,0);
            speedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            group_play_speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    for (int i = 0; i < group_play_speed.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group_play_speed.getChildAt(i);
                        // The colour is read from a drawable resource id and applied both here and
                        // when the popup is first built.
                        radioButton.setTextColor(getResources().getColor(R.drawable.rt_textff_selector));
                        if (radioButton.isChecked()){
                            radioButton.setText(radioButton.getText()+"  (当前)");
                        }else {
                            String label = radioButton.getText().toString();
                            if (label.indexOf("(")!=-1){
                                radioButton.setText(label.substring(0,label.indexOf("(")-2));
                            }else {
                                radioButton.setText(label);
                            }
                        }
                    }
                    switch (checkedId) {
                        case R.id.rt_play_speed1:
                            setPlayerSpeed(1.0f);
                            speedPopup.dismiss();
                            break;
                        case R.id.rt_play_speed125:
                            setPlayerSpeed(1.25f);
                            speedPopup.dismiss();
                            break;
                        case R.id.rt_play_speed15:
                            setPlayerSpeed(1.5f);
                            speedPopup.dismiss();
                            break;
                        case R.id.rt_play_speed2:
                            setPlayerSpeed(2.0f);
                            speedPopup.dismiss();
                            break;
                        case R.id.rt_play_speed75:
                            setPlayerSpeed(0.75f);
                            speedPopup.dismiss();
                            break;
                    }
                }
            });
            // Colours are set on all buttons once before the first selection is made.
            for (int i = 0; i < group_play_speed.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) group_play_speed.getChildAt(i);
                radioButton.setTextColor(getResources().getColor(R.drawable.rt_textff_selector));
            }
            // Selects the second button so the listener applies its label suffix and rate on first
            // open.
            group_play_speed.getChildAt(1).performClick();
        }else{
            if (!speedPopup.isShowing()){
                // Later calls reuse the built popup and only show it again if it is not already
                // showing.
                speedPopup.showAtLocation(frame_public_video,Gravity.RIGHT,0,0);
            }
        }
    }

    /**
     * MediaPlayer's playback parameters exist only from API 23, so on older versions the call does
     * nothing; any exception in the block is caught and printed instead of thrown.
     */
    private void setPlayerSpeed(float speed) {
        Log.e("当前版本",Build.VERSION.SDK_INT+"");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 只有 api 23 以上才支持
            try {
                if (mediaPlayer!=null){
                    // Reads the current parameters and changes only the speed, so the other
                    // playback settings are kept.
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams().setSpeed(speed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                }
                Log.e("mediaPlayer","mediaPlayer"+(mediaPlayer==null));
                Log.e("mediaPlayer","mediaPlayer"+mediaPlayer.isPlaying());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns stored rich text into a page for the WebView: detectHtml decodes entities, Jsoup
     * parses the markup, and images and videos are forced to the view's width before loading.
     */
    private void setWebDetail(String detail) {
        String formatHtml = detectHtml(detail);
        Document doc;
        // If "&lt;" is still present after decoding, Html.fromHtml converts the remaining entities
        // into characters, and Jsoup then parses that plain text as markup.
        if (formatHtml.contains("&lt;")) {
            String fromHtml = Html.fromHtml(formatHtml).toString();
            doc = Jsoup.parse(fromHtml);
        } else {
            doc = Jsoup.parse(formatHtml);
        }
        Elements imgElements = doc.getElementsByTag("img");
        Elements videoElements = doc.getElementsByTag("video");
        if (imgElements.size() != 0) {
            for (Element element : imgElements) {
                // Both the attributes and an inline style are set, so the full-width size holds
                // for pages that read either one.
                element.attr("width", "100%");
                element.attr("height", "auto");
                element.attr("style", "width:100%;height:auto");
            }
        }
        if (videoElements.size() != 0) {
            for (Element element : videoElements) {
                element.attr("width", "100%");
                element.attr("height", "auto");
                element.attr("style", "width:100%;height:auto");
            }
        }

        String web = doc.toString();

        // Loaded as in-memory data with a null base URL, so the markup is not tied to any page
        // address.
        web_public_detail.loadDataWithBaseURL(null, web, "text/html", "utf-8", null);

    }

    /**
     * detail must not be null, as the first contains call would throw. Each replacement runs once
     * in a fixed order, and each check skips its replace when the entity is absent.
     */
    private String detectHtml(String detail) {
        // Order matters: "&amp;" is decoded first, so double-escaped markup decodes fully.
        // "&amp;lt;p&amp;gt;" becomes "&lt;p&gt;" and then "<p>".
        if (detail.contains("&amp;")) {
            detail = detail.replace("&amp;", "&");
        }
        if (detail.contains("&lt;")) {
            detail = detail.replace("&lt;", "<");
        }
        if (detail.contains("&#39;")) {
            detail = detail.replace("&#39;", "'");
        }
        if (detail.contains("&gt;")) {
            detail = detail.replace("&gt;", ">");
        }
        // Each "&nbsp;" becomes a plain space, so a run of them collapses to one gap when rendered
        // as HTML.
        if (detail.contains("&nbsp;")) {
            detail = detail.replace("&nbsp;", " ");
        }
        if (detail.contains("&amp;nbsp;")) {
            detail = detail.replace("&amp;nbsp;", " ");
        }
        return detail;
    }


    /**
     * Must run after initData, as it loads bannerBean's link at its end; every setting is applied
     * before that load.
     */
    private void initWeb() {
        WebSettings settings = web_public_detail.getSettings();
        // No cache, so each load of the page fetches it from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport with overview mode scales the page to fit the screen width when it loads.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(false);
        settings.setSupportZoom(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // File, app-cache and database access are off, along with DOM storage above.
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From LOLLIPOP, an HTTPS page here will not load HTTP sub-resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web_public_detail.getSettings().setSupportZoom(true);
        web_public_detail.requestFocus();
        web_public_detail.setBackgroundColor(Color.TRANSPARENT);
        web_public_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is returned as the video loading view, so only a blank
                // area shows while an embedded video loads.
                FrameLayout frameLayout = new FrameLayout(PublicCourseActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }
        });
        // initData leaves bannerBean null when the "publicBean" extra is absent; then no page loads.
        if (bannerBean != null)
            web_public_detail.loadUrl(bannerBean.getLink());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the default handling runs; no view here is rebuilt or resized on a configuration
        // change.
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Non-null exactly while page video is shown fullscreen; showCustomView and hideCustomView use
     * it as their guard.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    //横屏
    private void showCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one fullscreen view is allowed at a time, so a second request is closed at once
            // through its own callback.
            callback.onCustomViewHidden();
            return;
        }
        // Landscape is requested first, then the video is wrapped in a black holder that covers
        // the decor view above all activity content.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView();
        FrameLayout parent = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        parent.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // The status bar is hidden and the callback stored so hideCustomView can close the
        // fullscreen state later.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    //竖屏
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Rotates back and shows the status bar before the holder is removed and the page is told
        // the custom view is gone.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarVisibility(true);
        FrameLayout parent = (FrameLayout) getWindow().getDecorView();
        parent.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Notifies the WebView that fullscreen has ended; the callback stored by showCustomView is
        // non-null here because customView was checked above.
        customViewCallback.onCustomViewHidden();
        web_public_detail.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: 0 clears it to show the
        // status bar, the flag itself sets it to hide the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black container for fullscreen page video.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returns true for every touch that reaches it, so touches are never passed to the
            // activity views underneath.
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released on every destroy, but a floating-window player skips the reset so
        // it can keep going after this screen closes.
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
        super.onDestroy();
    }
}
