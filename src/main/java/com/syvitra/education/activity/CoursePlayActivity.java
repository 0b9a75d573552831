/*
 * Plays a course's catalog of videos in an embedded player view and reports how long each item was
 * watched. When Constant.channel_code is nonzero, onCreate first runs a camera-permission request
 * and a face check, and only a positive match leads to initData. initData asks the presenter for
 * the catalog, and the getCatalogInfoSuccess callback fills mCatalogList and selects the current
 * item. Starting an item, switching by tap or at its end, and leaving all go through
 * switchRecordTime, which measures the current position against the item's stored watch time
 * before currentPlayPos changes. The orientation marker and play time survive recreation through
 * the saved-state bundle and restart playback once the catalog reloads.
 */
package com.syvitra.education.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.blankj.utilcode.util.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.syvitra.education.BaseApplication;
import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.CatalogItemAdapter;
import com.syvitra.education.face.QualityConfig;
import com.syvitra.education.face.QualityConfigManager;
import com.syvitra.education.face.SharedPreferencesUtil;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.listener.OnDialogClickListener;
import com.syvitra.education.mvp.CatalogInfoBean;
import com.syvitra.education.mvp.CollectCatalogBean;
import com.syvitra.education.mvp.CollectDelSingleParam;
import com.syvitra.education.mvp.CourseInfoBean;
import com.syvitra.education.mvp.CourseInfoContract;
import com.syvitra.education.mvp.CourseInfoPresenter;
import com.syvitra.education.mvp.CourseInfoResultBean;
import com.syvitra.education.mvp.CoursePlayRecordParam;
import com.syvitra.education.utils.Constant;
import com.syvitra.education.utils.Logger;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.TipsDialog;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.listener.VideoPlayListener;
import com.tencent.rtmp.TXLiveBase;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Presenter view callbacks, player mode callbacks and permission callbacks all land on this
 * activity, so they share currentPlayPos and curCatalogPlayBean with the click handlers and
 * lifecycle methods.
 */
public class CoursePlayActivity extends BaseInjectActivity<CourseInfoPresenter> implements CourseInfoContract.View,SuperPlayerView.OnSuperPlayerViewCallback, PermissionUtils.SimpleCallback {
    private final String tag = "CoursePlayActivity";
    private SuperPlayerView mSuperPlayerView;
    private ProgressBar progressBar_cur_video_play;
    private ImageView img_cover_bg, img_catalog_collect_state,img_play_video_bg,img_click_play,img_max_play_screenn;
    private TextView tv_playing_catalog_name, tv_playing_catalog_brief, tv_play_cur_time, tv_play_total_time, tv_play_speed;
    private NestedScrollView nestedScroll_catalog;
    private SurfaceHolder surfaceHolder;
    private String userToken,course_id, course_resource_id;
    /**
     * Only the camera permission is requested, for the face check that comes before loading when
     * Constant.channel_code is nonzero.
     */
    private String permissions = Manifest.permission.CAMERA;
    private SurfaceView sfv_show;
    private MediaPlayer mediaPlayer;
    private RecyclerView rv_catalog_list;
    private ImageView img_finish_act;
    private List<CatalogInfoBean> mCatalogList = new ArrayList<>();
    private CatalogItemAdapter catalogItemAdapter;
    /**
     * Index into mCatalogList of the item being shown or played; collect, record and switch calls
     * all read the item at this index, so it must stay below the list size whenever the list is
     * non-empty.
     */
    private int currentPlayPos = 0;
    private boolean isPlaying = false;
    private TipsDialog tipsDialog;
    private PopupWindow speedPopup;
    private final int request_code = 307, request_code1 = 308;
    /**
     * Same object as mCatalogList.get(currentPlayPos) once initPlaySuperVideo has run; null until
     * the first item starts, which switchRecordTime and onRestart check before using it.
     */
    private CatalogInfoBean curCatalogPlayBean;
    /**
     * Baseline watch time of the current item; -1 means no baseline, and while it is -1 onSeek can
     * no longer lower the stored watch time, until the next item starts.
     */
    private long currentPlayRecord  = -1;
    private CourseInfoBean courseInfoBean;
    /**
     * Latest progress reported by the player, truncated to int; switchRecordTime subtracts the
     * baseline from it to get the watched span.
     */
    private int currentPlayTime = 0;//当前播放时长
    private SeekToMedia seekToMedia;
    private FrameLayout frame_video;
    /**
     * Set once the activity is saving state or leaving, so a late playEnd does not auto-advance;
     * cleared in onRestart when the activity comes back without being recreated.
     */
    private boolean isActDestory = false;
    /**
     * saveInstanceNum stays 0 until the player enters full screen (10) or leaves it (11);
     * getCatalogInfoSuccess reads it after a recreation to pick the layout and start playing.
     * saveInstanceTime holds the play time restored from the bundle.
     */
    private int saveInstanceNum = 0,saveInstanceTime = 0;
    /**
     * FLAG_SECURE keeps the video window out of screenshots and screen recordings, and
     * keep-screen-on holds until a finish path clears it. The bundle is read before the views are
     * built because getCatalogInfoSuccess later consumes saveInstanceNum and saveInstanceTime.
     * seekToMedia must exist before onSaveInstanceState logs its field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_course_play);
        Logger.loge(tag,"onCreate","重启了******************:"+(savedInstanceState == null));
        // A non-null bundle means the activity is being recreated; missing keys default to 0,
        // which leaves the orientation unmarked and playback waiting for a tap.
        if (savedInstanceState != null) {
            saveInstanceNum = savedInstanceState.getInt("saveInstanceNum",0);
            currentPlayPos = savedInstanceState.getInt("currentPlayPos", 0);
            saveInstanceTime = savedInstanceState.getInt("currentPlayTime", 0);
        }
        initStatusBar();
        userToken = ToolsUtil.getInstance().getUerBean().getMembertoken();
        initLicense();
        initView();
        initListener();
        seekToMedia = new SeekToMedia();
        // A nonzero channel code holds back the catalog request until the camera permission and a
        // face match succeed; with zero, the catalog loads at once.
        if (Constant.channel_code != 0){
            cameraTask();
        }else {
            initData();
        }
    }

    /**
     * The state is written first, then configurationFinishAct records the watched time and
     * releases the player without finishing. The activity can then come back either through
     * recreation, for example with a saved time of 245 resumed at 245, or through onRestart.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.loge(tag,"onSaveInstanceState","onSaveInstanceState:"+seekToMedia.seekToMediaPos);
        outState.putInt("saveInstanceNum",saveInstanceNum);
        outState.putInt("currentPlayPos",currentPlayPos);
        outState.putInt("currentPlayTime",currentPlayTime);
        isActDestory = true;
        configurationFinishAct();
    }

    private void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
    }

    /**
     * course_id comes from the launching intent and is reused in every play record, so it must be
     * set before any item plays.
     */
    private void initData() {
        Intent intent = getIntent();
        course_id = intent.getStringExtra("course_id");
        course_resource_id = intent.getStringExtra("course_resource_id");
        getCatalogInfo();
    }

    /**
     * The progress dialog stays up until getCatalogInfoSuccess or getCatalogInfoFail dismisses it.
     */
    private void getCatalogInfo() {
        Logger.loge(tag,"courseplay",course_resource_id+("getCatalogInfo-course_id:"+course_id));
        showMsgProgressDialog();
        mPresenter.getCatalogInfo(ToolsUtil.getInstance().getUerBean().getMembertoken(), course_id, course_resource_id);
    }

    /**
     * defaultViewCollect must run here because the collect click handler casts the icon's tag to
     * int, and that cast fails on an untagged view. The adapter is built on mCatalogList itself,
     * so later clear/addAll plus notifyDataSetChanged refresh the list in place.
     */
    private void initView() {
        img_cover_bg = findViewById(R.id.img_cover_bg);
        tv_playing_catalog_name = findViewById(R.id.tv_playing_catalog_name);
        img_catalog_collect_state = findViewById(R.id.img_catalog_collect_state);
        tv_playing_catalog_brief = findViewById(R.id.tv_playing_catalog_brief);
        progressBar_cur_video_play = findViewById(R.id.progressBar_cur_video_play);
        img_play_video_bg  = findViewById(R.id.img_play_video_bg);
        img_click_play  = findViewById(R.id.img_click_play);
        nestedScroll_catalog = findViewById(R.id.nestedScroll_catalog);

        frame_video = findViewById(R.id.frame_video);
        mSuperPlayerView = findViewById(R.id.sv_videoplayer);
        mSuperPlayerView.setPlayerViewCallback(this);
        TXLiveBase.setLogLevel(0);
        defaultViewCollect();
        rv_catalog_list = findViewById(R.id.rv_catalog_list);
        catalogItemAdapter = new CatalogItemAdapter(this, mCatalogList, callback);
        rv_catalog_list.setAdapter(catalogItemAdapter);
    }
    private void initListener() {
        mSuperPlayerView.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void playStart() {
            }

            // Every progress tick overwrites currentPlayTime, the value switchRecordTime measures
            // against; the loading bar shown by playSuperPlayUI is hidden at the first tick past
            // zero.
            @Override
            public void playProgress(long progress, long duration) {
                currentPlayTime = (int) progress;
                if (progressBar_cur_video_play.getVisibility() == View.VISIBLE) {
                    if(progress>0){
                        progressBar_cur_video_play.setVisibility(View.GONE);
                    }
                }
            }

            // A replay from the start resets the baseline, the stored watch time and the player's
            // start time to zero, so the next record measures from 0 and not from where the
            // earlier run began.
            @Override
            public void onPlayRestart() {
                Logger.loge(tag,"CoursePlayActivity","---onPlayRestart-----");
                currentPlayRecord = 0;
                curCatalogPlayBean.setCourse_resource_watch_time(0);
                mSuperPlayerView.setStartTime(0);
            }

            @Override
            public void playEnd() {
                Logger.loge(tag,"CoursePlayActivity","---playEnd-----");
                if (progressBar_cur_video_play.getVisibility() == View.VISIBLE) {
                    progressBar_cur_video_play.setVisibility(View.GONE);
                }
                Logger.loge(tag,"当前playEnd:"+mSuperPlayerView.getCurrentPosition()
                ,"当前playEnd:"+mSuperPlayerView.getCurCatalogDuration());
                // Auto-advance needs four things: the activity is not leaving, the item was not
                // already watched to within 2 of its duration, the player reports a positive
                // duration, and its position is past zero. For example, with a duration of 600, a
                // stored watch time of 599 makes isPlayEnd true and the item stays put; a stored
                // time of 120 moves on to the next item.
                if(mCatalogList.size()>0){
                    boolean isPlayEnd = mCatalogList.get(currentPlayPos).getCourse_resource_watch_time() >= (mSuperPlayerView.getCurCatalogDuration()-2);//不切换
                    if(!isActDestory&&!isPlayEnd&&mSuperPlayerView.getCurCatalogDuration()>0&&mSuperPlayerView.getCurrentPosition()>0){
                        Logger.loge(tag,"CoursePlayActivity"+"onDestroy","--------");
                        isPlaying = false;//切换下一个
                        switchToNext();
                    }
                }
            }

            // Only a seek to a point before the baseline lowers the stored watch time, and a
            // forward seek leaves it unchanged. For example, with a baseline of 300, seeking to
            // 120 stores 120. switchRecordTime re-reads that value as its baseline, so after
            // playing on to 200 it counts 200 − 120 = 80.
            @Override
            public void onSeek(int positionInSeconds) {
                if (currentPlayRecord > positionInSeconds){//拖动进度条
                    if (curCatalogPlayBean != null){
                        Logger.loge(tag,"->onSeek:",positionInSeconds+"");
                        curCatalogPlayBean.setCourse_resource_watch_time(positionInSeconds);
                    }
                }
            }
        });

        // Starts the item at currentPlayPos; with an empty catalog, whether the load failed or is
        // still pending, a toast is shown instead.
        img_click_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatalogList.size() > 0) {
                    initPlaySuperVideo();
                } else {
                    showToast("视频播放出错了", Gravity.CENTER);
                }
            }
        });
        // The tag, kept in step with the image by updateViewCollect, defaultViewCollect and the
        // collect callbacks, decides whether a tap adds or removes the current item; adding also
        // requires a non-empty catalog.
        img_catalog_collect_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) img_catalog_collect_state.getTag() != R.drawable.icon_yes_collect){//收藏
                    if(mCatalogList.size()>0) {
                        addToCollect();
                    }
                }else{//取消
                    cancelCollect();
                }
            }
        });
    }
    //播放切换，重置按钮UI
    private void playSuperPlayUI() {
        // Hides the cover and the play overlay and shows the player with its loading bar;
        // playProgress or playEnd hides the bar again.
        if(img_play_video_bg.getVisibility() != View.GONE){
            img_play_video_bg.setVisibility(View.GONE);
        }
        if(img_click_play.getVisibility() != View.GONE){
            img_click_play.setVisibility(View.GONE);
        }
        if(mSuperPlayerView.getVisibility() != View.VISIBLE){
            mSuperPlayerView.setVisibility(View.VISIBLE);
        }
        if(progressBar_cur_video_play.getVisibility() != View.VISIBLE){
            progressBar_cur_video_play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current item's course id, item id and name along with the course's sort order;
     * courseInfoBean is only set after a successful catalog load, which the caller's non-empty
     * check implies.
     */
    private void addToCollect() {
        showMsgProgressDialog();
        CatalogInfoBean addCatalogBean = mCatalogList.get(currentPlayPos);
        mPresenter.addCollect(ToolsUtil.getInstance().getUerBean().getMembertoken(), addCatalogBean.getCourse_id(), addCatalogBean.getId(),
                courseInfoBean.getSort_order(), addCatalogBean.getName());
    }

    /**
     * The result arrives in deleteCollectSuccess or deleteCollectFail, and both dismiss the
     * progress dialog.
     */
    private void cancelCollect() {
        showMsgProgressDialog();
        CatalogInfoBean curBean = mCatalogList.get(currentPlayPos);
        mPresenter.deleteSingleCollect(userToken, new CollectDelSingleParam(curBean.getCourse_id(), curBean.getId()));
    }

    /**
     * The player is resumed only from PLAYING or PAUSE, so an item that was never started stays
     * idle, and a float window is brought back into the page. In full screen the bar-hiding flags
     * are applied again so the video still fills the screen after returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.loge(tag,"onResume","onResume");
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            Log.i("onResume", "onResume state :" + mSuperPlayerView.getPlayerState());
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            // The immersive sticky flag exists only from KitKat on, so between Honeycomb and
            // KitKat just the navigation and status bars are hidden; from KitKat on, a swipe shows
            // the bars only briefly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * In float mode the player view is not told to pause; in every other mode it is.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.loge(tag,"onPause","onPause"+" state :" + mSuperPlayerView.getPlayerState());
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.onPause();
        }
    }

    //播放视频
    private void initPlaySuperVideo() {
        // Each call marks the item as playing, refreshes its title and collect icon, and restarts
        // the player at the item's stored watch time. Callers set currentPlayPos and record the
        // outgoing item before calling it.
        Logger.loge(tag,"initPlaySuperVideo---playStart-","initPlaySuperVideo:"+currentPlayPos);
        playSuperPlayUI();
        curCatalogPlayBean = mCatalogList.get(currentPlayPos);
        curCatalogPlayBean.setPlaying(true);
        catalogItemAdapter.notifyDataSetChanged();
        playUpdateUI(curCatalogPlayBean);
        // The stored watch time becomes the baseline for the next record, and the item's played
        // time until it reports progress, so the previous item's position is not charged to it.
        currentPlayRecord = curCatalogPlayBean.getCourse_resource_watch_time();
        currentPlayTime = (int) currentPlayRecord;
        SuperPlayerModel model = new SuperPlayerModel();
        // An iscdn value of 1 or 2 picks one of two base addresses for the video file name; any
        // other value leaves model.url unset.
        if (curCatalogPlayBean.getIscdn() == 1) {
            model.url = "https://media-cdn.example/uploads/video/" + curCatalogPlayBean.getVideo_name();
        }else if (curCatalogPlayBean.getIscdn() == 2){
            model.url = "https://video-cdn.example/uploads/video/" + curCatalogPlayBean.getVideo_name();
        }
        Logger.loge(tag,"url:"+curCatalogPlayBean.getCourse_resource_watch_time(),model.url);
        isPlaying = true;
        // The start time must be set before playWithModel, so the new item opens at its stored
        // watch time instead of the beginning.
        mSuperPlayerView.setStartTime(curCatalogPlayBean.getCourse_resource_watch_time());
        mSuperPlayerView.playWithModel(model);
    }

    /**
     * Shows the title and item name together and brings the collect icon into line with the item's
     * isfav flag.
     */
    private void playUpdateUI(CatalogInfoBean curCatalogPlayBean) {
        tv_playing_catalog_name.setText(curCatalogPlayBean.getTitle() + " " + curCatalogPlayBean.getName());
        tv_playing_catalog_brief.setText(curCatalogPlayBean.getResource_brief() + "");
        updateViewCollect(curCatalogPlayBean);
    }

    /**
     * Records the outgoing item while currentPlayPos still points at it, then moves on and wraps
     * around. With 5 items, position 4 goes to 0, so a finished catalog starts over from its first
     * item.
     */
    private void switchToNext() {//切换下一集
        mCatalogList.get(currentPlayPos).setPlaying(false);//当前正在播放设置成 false
        switchRecordTime(false);
        if (currentPlayPos < mCatalogList.size() - 1) {
            ++currentPlayPos;
        } else {//由于顺序播放，所以播放列表尾部就回到播放列表头部
            currentPlayPos = 0;
        }

        mCatalogList.get(currentPlayPos).setPlaying(true);
        catalogItemAdapter.notifyDataSetChanged();
        initPlaySuperVideo();
    }

    private void releaseMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Any nonzero isfav counts as collected; the drawable id also goes into the tag because the
     * click handler reads the tag, not the image.
     */
    private void updateViewCollect(CatalogInfoBean curCatalogPlayBean){
        boolean isFav = (curCatalogPlayBean.getIsfav() == 0) ? false : true;
        if (isFav) {//已收藏
            img_catalog_collect_state.setImageResource(R.drawable.icon_yes_collect);
            img_catalog_collect_state.setTag(R.drawable.icon_yes_collect);
        } else {
            img_catalog_collect_state.setImageResource(R.drawable.icon_no_collect);//默认
            img_catalog_collect_state.setTag(R.drawable.icon_no_collect);
        }
    }
    private void defaultViewCollect(){
            img_catalog_collect_state.setImageResource(R.drawable.icon_no_collect);//默认
            img_catalog_collect_state.setTag(R.drawable.icon_no_collect);
    }
    /**
     * Measures the watched span as currentPlayTime minus the item's stored watch time and submits
     * it only when it exceeds 15. For example, stored 100 and current 130 give 30: a record with
     * span "30" and position "130" is sent and the baseline drops to -1. Stored 110 against
     * current 120 gives 10, and nothing is sent. A stored -1 skips recording entirely.
     */
    private void switchRecordTime(boolean isFinishing) {
        //播放列表大于0
        if (mCatalogList.size() > 0) {
            currentPlayRecord = mCatalogList.get(currentPlayPos).getCourse_resource_watch_time();
            if (currentPlayRecord == -1) return;//-1无记录
            int currentTime = currentPlayTime;
            long time = currentTime - currentPlayRecord;
            Logger.loge(tag,"okhttp:"+currentPlayTime,time+"===:"+currentPlayRecord);
            //小于15秒不记录
            if (time > 15){
                Logger.loge(tag,"okhttp--submit","=============");
                currentPlayRecord = -1;//-1无记录
                if(curCatalogPlayBean!=null) {
                    // The stored watch time moves up to the current position, so the next start of
                    // this item and its playEnd check both begin from there.
                    curCatalogPlayBean.setCourse_resource_watch_time(currentTime);
                    mPresenter.addPlayRecord(userToken, new CoursePlayRecordParam(course_id, curCatalogPlayBean.getId(), time + "", "0", currentTime + ""));
                }
            }
        }
    }

    private SeekBar seekbar_play_progress;

    //计算播放时间
    private String calcPlayTime(int time) {
        int minute = time / 1000 / 60;
        int second = time % (1000 * 60) / 1000;
        StringBuilder builder = new StringBuilder();
        if (minute < 10) {
            builder.append(0 + "" + minute);
            builder.append(":");
        } else {
            builder.append(minute);
            builder.append(":");
        }
        if (second < 10) {
            builder.append(0 + "" + second);
        } else {
            builder.append(second);
        }
        return builder.toString();
    }

    @Override
    public void onStartFullScreenPlay() {
        landscapeScreen();
    }

    @Override
    public void onStopFullScreenPlay() {
        Logger.loge("onStopFullScreenPlay", "onStopFullScreenPlay");
        portraitScreen();
    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onClickFloatCloseBtn() {
        Logger.loge("onClickFloatCloseBtn", "onClickFloatCloseBtn");
    }

    /**
     * The player's own back button takes the same exit path as the back key: the time is recorded,
     * then the player is released and the activity finishes.
     */
    @Override
    public void onClickSmallReturnBtn() {
        Logger.loge("onClickSmallReturnBtn", "onClickSmallReturnBtn");
        finishAct();
    }
    /**
     * Marks landscape (10) for a possible recreation, goes full screen and hides the catalog so
     * the player fills the window.
     */
    private void landscapeScreen() {
        saveInstanceNum = 10;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        nestedScroll_catalog.setVisibility(View.GONE);
    }

    /**
     * Marks portrait (11), leaves full screen, applies the status bar style again and shows the
     * catalog once more.
     */
    private void portraitScreen() {
        saveInstanceNum = 11;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initStatusBar();
        nestedScroll_catalog.setVisibility(View.VISIBLE);
    }

    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<CatalogInfoBean>() {
        @Override
        public void onItemClick(int position, CatalogInfoBean item) {
            mCatalogList.get(currentPlayPos).setPlaying(false);//当前正在播放设置成 false
            switchRecordTime(false);
            isPlaying = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            currentPlayPos = position;
            item.setPlaying(true);
            catalogItemAdapter.notifyDataSetChanged();
            initPlaySuperVideo();
        }

        @Override
        public void onItemClick(int position, CatalogInfoBean item, boolean isAlbum) {

        }
    };

    @Override
    public void getCatalogInfoSuccess(CourseInfoResultBean courseInfoResultBean) {
        dismissProgressDialog();
        if (courseInfoResultBean != null) {
            courseInfoBean = courseInfoResultBean.getInfo();
            tv_playing_catalog_name.setText(courseInfoBean.getTitle() + " " + courseInfoBean.getName());
            tv_playing_catalog_brief.setText(courseInfoBean.getResource_brief() + "");
            if (mCatalogList.size() > 0) mCatalogList.clear();
            mCatalogList.addAll(courseInfoResultBean.getCourselist());
            String playCatalogId = (courseInfoResultBean.getInfo() != null) ? courseInfoResultBean.getInfo().getId() : "0";
            // The loop stops at the first equal id, so duplicate ids resolve to the earliest
            // position.
            for (int i = 0; i < mCatalogList.size(); i++) {
                if (mCatalogList.get(i).getId().equals(playCatalogId)) {
                    currentPlayPos = i;
                    CatalogInfoBean curCatalogPlayBean = mCatalogList.get(i);
                    tv_playing_catalog_name.setText(courseInfoBean.getTitle() + " " + curCatalogPlayBean.getName());
                    tv_playing_catalog_brief.setText(curCatalogPlayBean.getResource_brief() + "");
                    updateViewCollect(curCatalogPlayBean);
                    break;
                }
            }
            catalogItemAdapter.notifyDataSetChanged();
            // A value of 10 or 11 is only present when the player changed mode before a
            // recreation. Both branches write saveInstanceTime into the current item so
            // initPlaySuperVideo starts there. With 0, the page waits for a tap on the play
            // overlay.
            if (saveInstanceNum == 10){//如果直接全屏播放
                nestedScroll_catalog.setVisibility(View.GONE);
                mSuperPlayerView.landFullScreen();
                if(mCatalogList.size()>0) {
                    Logger.loge("saveInstanceTime-->", "saveInstanceTime:" + saveInstanceTime);
                    mCatalogList.get(currentPlayPos).setCourse_resource_watch_time(saveInstanceTime);
                    initPlaySuperVideo();
                }else{
                    showToast("视频播放出错了", Gravity.CENTER);
                }
            }else if (saveInstanceNum == 11){//竖屏播放
                mSuperPlayerView.portFullScreen();
                if(mCatalogList.size()>0) {
                    Logger.loge("saveInstanceTime-->", "saveInstanceTime:" + saveInstanceTime);
                    mCatalogList.get(currentPlayPos).setCourse_resource_watch_time(saveInstanceTime);
                    initPlaySuperVideo();
                }else{
                    showToast("视频播放出错了", Gravity.CENTER);
                }
            }
        }
    }

    private void initUIData() {
        tv_playing_catalog_name.setText(courseInfoBean.getTitle() + " " + courseInfoBean.getName());
        tv_playing_catalog_brief.setText(courseInfoBean.getResource_brief() + "");
        String playCatalogId = courseInfoBean.getId();
        for (int i = 0; i < mCatalogList.size(); i++) {
            if (mCatalogList.get(i).getId().equals(playCatalogId)) {
                currentPlayPos = i;
                CatalogInfoBean curCatalogPlayBean = mCatalogList.get(i);
                tv_playing_catalog_name.setText(courseInfoBean.getTitle() + " " + curCatalogPlayBean.getName());
                tv_playing_catalog_brief.setText(curCatalogPlayBean.getResource_brief() + "");
                updateViewCollect(curCatalogPlayBean);
                break;
            }
        }
        catalogItemAdapter.notifyDataSetChanged();
        if (saveInstanceNum == 10){//如果直接全屏播放
            nestedScroll_catalog.setVisibility(View.GONE);
            mSuperPlayerView.landFullScreen();
            if(mCatalogList.size()>0) {
                Logger.loge("saveInstanceTime-->", "saveInstanceTime:" + saveInstanceTime);
                mCatalogList.get(currentPlayPos).setCourse_resource_watch_time(saveInstanceTime);
                initPlaySuperVideo();
            }else{
                showToast("视频播放出错了", Gravity.CENTER);
            }
        }
    }

    /**
     * Prefixing "" turns a null message into the text "null" rather than passing null to the
     * toast.
     */
    @Override
    public void getCatalogInfoFail(String msg) {
        dismissProgressDialog();
        showToast("" + msg, Gravity.CENTER);
    }


    private void confirmSpeedDialog() {
        if (tipsDialog == null) {
            tipsDialog = TipsDialog.createBottomDialog(this, R.layout.layout_portrait_play_speed);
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
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    for (int i = 0; i < group_play_speed.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group_play_speed.getChildAt(i);
                        if (radioButton.isChecked()) {
                            radioButton.setText(radioButton.getText() + "  (当前)");

                        } else {
                            String radSpeed = radioButton.getText().toString();
                            if (radSpeed.indexOf("(") != -1) {
                                radioButton.setText(radSpeed.substring(0, radSpeed.indexOf("(") - 2));
                            } else {
                                radioButton.setText(radSpeed);
                            }
                        }
                    }
                    switch (id) {
                        case R.id.rt_play_speed1:
                            setPlayerSpeed(1.0f);
                            tipsDialog.dismiss();
                            break;
                        case R.id.rt_play_speed75:
                            setPlayerSpeed(0.75f);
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
                    }
                }
            });
            group_play_speed.getChildAt(1).performClick();
            tipsDialog.setCancelable(false);
            tipsDialog.show();
        } else {
            if (!tipsDialog.isShowing()) {
                tipsDialog.show();
            }
        }
    }

    private void showSpeedPopup() {
        if (speedPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_landscape_play_speed, null);
            speedPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            RadioGroup group_play_speed = view.findViewById(R.id.group_play_speed);
            TextView tv_close_play_speed2 = view.findViewById(R.id.tv_close_play_speed2);
            View view_speed_divider = view.findViewById(R.id.view_speed_divider);
            tv_close_play_speed2.setVisibility(View.GONE);
            view_speed_divider.setVisibility(View.GONE);
            speedPopup.setTouchable(true);
            speedPopup.setOutsideTouchable(true);
            speedPopup.setFocusable(true);
            speedPopup.setClippingEnabled(false);
            speedPopup.showAtLocation(frame_video, Gravity.RIGHT, 0, 0);
            speedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            group_play_speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    Logger.loge(tag, "CoursePlayActivityRadioGroup", "RadioGroup");
                    for (int i = 0; i < group_play_speed.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) group_play_speed.getChildAt(i);
                        radioButton.setTextColor(getResources().getColor(R.drawable.rt_textff_selector));
                        if (radioButton.isChecked()) {
                            radioButton.setText(radioButton.getText() + "  (当前)");

                        } else {
                            String radSpeed = radioButton.getText().toString();
                            if (radSpeed.indexOf("(") != -1) {
                                radioButton.setText(radSpeed.substring(0, radSpeed.indexOf("(") - 2));
                            } else {
                                radioButton.setText(radSpeed);
                            }
                        }
                    }
                    switch (id) {
                        case R.id.rt_play_speed1:
                            setPlayerSpeed(1.0f);
                            speedPopup.dismiss();
                            break;
                        case R.id.rt_play_speed75:
                            setPlayerSpeed(0.75f);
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
                    }
                }
            });
            for (int i = 0; i < group_play_speed.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) group_play_speed.getChildAt(i);
                radioButton.setTextColor(getResources().getColor(R.drawable.rt_textff_selector));
            }
            group_play_speed.getChildAt(1).performClick();
        } else {
            if (!speedPopup.isShowing()) {
                speedPopup.showAtLocation(frame_video, Gravity.RIGHT, 0, 0);
            }
        }
    }

    private void setPlayerSpeed(float speed) {
        Log.e("当前版本", "" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if(mediaPlayer!=null) {
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(speed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                }
                Log.e("mediaPlayer", "mediaPlayer" + (mediaPlayer == null));
                Log.e("mediaPlayer", "mediaPlayer"+ mediaPlayer.isPlaying());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCollectListSuccess(List<CollectCatalogBean> collectCatalogBeans) {
    }

    @Override
    public void getCollectListFail(String msg) {
    }

    /**
     * Icon, tag and the item's isfav are updated together, so the state is right when the user
     * switches back to this item later.
     */
    @Override
    public void addCollectSuccess(String msg) {
        dismissProgressDialog();
        img_catalog_collect_state.setImageResource(R.drawable.icon_yes_collect);
        img_catalog_collect_state.setTag(R.drawable.icon_yes_collect);
        mCatalogList.get(currentPlayPos).setIsfav(1);
    }

    /**
     * On failure the icon and isfav stay as they were, so a second tap retries the same add.
     */
    @Override
    public void addCollectFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    /**
     * Clears the collected state on the icon, the tag and the item, mirroring addCollectSuccess.
     */
    @Override
    public void deleteCollectSuccess(String msg) {
        dismissProgressDialog();
        img_catalog_collect_state.setImageResource(R.drawable.icon_no_collect);//默认
        img_catalog_collect_state.setTag(R.drawable.icon_no_collect);
        mCatalogList.get(currentPlayPos).setIsfav(0);
    }

    @Override
    public void deleteCollectFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    private class SeekToMedia {
        private int duration;
        private boolean isSeekToMedia;
        private int seekToMediaPos;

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

    /**
     * isActDestory is set before finishAct, so a playEnd raised while the player is released does
     * not start the next item; returning true consumes the key so the default back handling does
     * not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isActDestory = true;
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recording comes first, while currentPlayTime and the current item still describe the last
     * playback. The player is then released, reset unless it is floating, keep-screen-on is
     * cleared and the activity finishes.
     */
    private void finishAct() {
        switchRecordTime(true);
        isPlaying = false;
        Logger.loge(tag,"CoursePlayActivity"+"onDestroy","onDestroy");
        releaseMedia();
        mSuperPlayerView.release();

        if (SuperPlayerDef.PlayerMode.FLOAT != mSuperPlayerView.getPlayerMode()) {
            Logger.loge(tag,"CoursePlayActivity"+"onDestroy----","FLOAT");
            mSuperPlayerView.resetPlayer();
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }
    /**
     * Same teardown as finishAct but without finish, used while saving state so the activity can
     * return through onRestart or a recreation.
     */
    private void configurationFinishAct() {
        switchRecordTime(true);
        isPlaying = false;
        Logger.loge(tag,"CoursePlayActivity"+"onDestroy","onDestroy");
        releaseMedia();
        mSuperPlayerView.release();

        if (SuperPlayerDef.PlayerMode.FLOAT != mSuperPlayerView.getPlayerMode()) {
            mSuperPlayerView.resetPlayer();
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back without recreation: onSaveInstanceState released the player, so the item plays on
        // from its recorded watch time and its end advances to the next item again.
        if (isActDestory) {
            isActDestory = false;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (curCatalogPlayBean != null) {
                initPlaySuperVideo();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.loge(tag,"onStop","onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.loge(tag,"onDestroy","onDestroy");
    }

    /**
     * With the permission already granted, the cover is hidden and face collection starts.
     * Otherwise the cover stays visible while hasCameraPermission's request runs, and onGranted or
     * onDenied carries on from there.
     */
    @AfterPermissionGranted(126)
    public void cameraTask() {
        if (hasCameraPermission()) {
            img_cover_bg.setVisibility(View.GONE);
            startCollect();
        } else {
            img_cover_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 人脸采集
     */
    public void startCollect() {
        // Confirming opens either the liveness screen or the plain detection screen, chosen by
        // BaseApplication.isActionLive, both with activity_type 1 and request_code; cancelling
        // closes the player, since nothing loads without a face check.
        confirmNormalDialog("温馨提示", "针对用户看课人脸认证不通过问题，请保证注册和看课时人脸是同一个人，保证面部无遮挡光线充足，且一经注册人脸将不予更改，请谨慎操作！！！", "确定", true, new OnDialogClickListener() {
            @Override
            public void onDialogClick() {
                if (BaseApplication.isActionLive) {
                    Intent intent = new Intent(CoursePlayActivity.this, FaceLivenessExpActivity.class);
                    intent.putExtra("activity_type", 1);
                    startActivityForResult(intent, request_code);
                } else {
                    Intent intent = new Intent(CoursePlayActivity.this, FaceDetectExpActivity.class);
                    intent.putExtra("activity_type", 1);
                    startActivityForResult(intent, request_code);
                }
            }

            @Override
            public void onDialogCancel() {
                finish();
            }
        });
    }

    /**
     * Only RESULT_OK with isSamePerson true loads the catalog, and a false match closes the
     * activity; any other result code leaves the page with no catalog loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_code) {
            if (resultCode == Activity.RESULT_OK) {
                boolean isSamePerson = data.getBooleanExtra("isSamePerson", false);
                if (isSamePerson) {
                    initData();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * 是否有拍摄权限
     *
     * @return true 有， false 没有。
     */
    private boolean hasCameraPermission() {
        // Below Android M, permissions are granted at install, so true is returned. From M on, a
        // missing grant starts the request as a side effect and returns false, and the answer
        // comes back through onGranted or onDenied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGranted(permissions)) {
                Logger.loge(tag, "frament", "permissions");
                PermissionUtils.permission(permissions)
                        .callback(this)
                        .request();
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Continues exactly as cameraTask does when the permission is already present.
     */
    @Override
    public void onGranted() {
        img_cover_bg.setVisibility(View.GONE);
        startCollect();
    }

    /**
     * After a denial, no rationale usually means the user chose not to be asked again, so a dialog
     * pointing to the settings is offered; otherwise the activity just closes.
     */
    @Override
    public void onDenied() {
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions);
        Logger.loge(tag, "frament:" + ActivityCompat.shouldShowRequestPermissionRationale(this, permissions), shouldShowRationale + "onDenied:" + ActivityCompat.shouldShowRequestPermissionRationale(this, permissions));
        if (!shouldShowRationale) {
            goSetPermission();
        } else {
            finish();
        }
    }

    /**
     * Both buttons finish the activity. Confirming first opens this app's details page in the
     * system settings, as a new task, where the camera permission can be turned on; opening the
     * course again then repeats the check from onCreate.
     */
    private void goSetPermission() {
        confirmNormalDialog("温馨提示", "您需要开通拍照权限进行人脸识别", "去开启", true, new OnDialogClickListener() {
            @Override
            public void onDialogClick() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDialogCancel() {
                finish();
            }
        });
    }

    /**
     * An empty result array, as from an interrupted request, is treated as a denial and closes the
     * activity; only the first result is checked because this class requests only the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.loge(tag, "CoursePlayActivity", "requestCode:" + requestCode + "|permissions:" + (permissions.length > 0 ? permissions[0] : "") + "|grantResults:" + (grantResults.length > 0 ? grantResults[0] : ""));
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//赋予权限
                img_cover_bg.setVisibility(View.GONE);
                startCollect();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The face settings are applied before the SDK is initialized, and initialization is skipped
     * when no quality config could be read. Both callbacks only log on the UI thread, so an init
     * failure does not block the face check from being launched.
     */
    private void initLicense() {
        if (!setFaceConfig()) {
            return;
        }
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.faceexample-face-android-1", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
                }
        );
    }

    /**
     * The quality level comes from the "quality_save" preference, where -1 means unset and falls
     * back to BaseApplication.qualityLevel. For example, no saved value gives the app default, and
     * a saved 2 gives level 2. That level's thresholds are copied into the SDK config, while the
     * remaining values stay fixed whatever the level. Returns false only when no config could be
     * loaded.
     */
    private boolean setFaceConfig() {
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        SharedPreferencesUtil util = new SharedPreferencesUtil(CoursePlayActivity.this);
        int quality_save = (int) util.getSharedPreference("quality_save", -1);
        int progress = (quality_save == -1) ? BaseApplication.qualityLevel : quality_save;
        //加载设置质量参数
        QualityConfigManager qualityConfigManager = QualityConfigManager.getInstance();
        qualityConfigManager.readQualityFile(getApplicationContext(), progress);
        QualityConfig config = qualityConfigManager.getConfig();
        if (config == null) {
            return false;
        }
        faceConfig.setBlurnessValue(config.getBlur());
        faceConfig.setBrightnessValue(config.getMinIllum());
        faceConfig.setBrightnessMaxValue(config.getMaxIllum());
        faceConfig.setOcclusionLeftEyeValue(config.getLeftEyeOcclusion());//左眼遮挡
        faceConfig.setOcclusionRightEyeValue(config.getRightEyeOcclusion());//右眼遮挡
        faceConfig.setOcclusionNoseValue(config.getNoseOcclusion());//鼻子遮挡
        faceConfig.setOcclusionMouthValue(config.getMouseOcclusion());//嘴巴遮挡
        faceConfig.setOcclusionLeftContourValue(config.getLeftContourOcclusion());//左脸颊遮挡
        faceConfig.setOcclusionRightContourValue(config.getRightContourOcclusion());//右脸颊遮挡
        faceConfig.setOcclusionChinValue(config.getChinOcclusion());//下巴遮挡
        faceConfig.setHeadPitchValue(config.getPitch());
        faceConfig.setHeadYawValue(config.getYaw());
        faceConfig.setHeadRollValue(config.getRoll());
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.6f);
        faceConfig.setEyeClosedValue(0.7f);
        faceConfig.setCacheImageNum(3);
        faceConfig.setLivenessTypeList(BaseApplication.livenessList);
        faceConfig.setLivenessRandom(BaseApplication.isLivenessRandom);
        faceConfig.setSound(BaseApplication.isOpenSound);
        faceConfig.setScale(1.0f);
        faceConfig.setCropHeight(640);
        faceConfig.setCropWidth(480);
        faceConfig.setEnlargeRatio(1.5f);
        faceConfig.setSecType(0);
        faceConfig.setTimeDetectModule(15000L);
        faceConfig.setFaceFarRatio(0.4f);
        faceConfig.setFaceClosedRatio(1.0f);
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
        return true;
    }

    /**
     * Returns the same layout that onCreate also sets directly with setContentView.
     */
    @Override
    public int getLayout() {
        Logger.loge(tag, "getLayout", "getLayout");
        return R.layout.activity_course_play;
    }

    /**
     * mPresenter, used by the catalog, collect and record calls, is filled by this injection.
     */
    @Override
    protected void initInject() {
        Logger.loge(tag, "initInject", "initInject");
        getActivityComponent().inject(this);
    }

    /**
     * attachView binds the presenter to this view, so its results arrive in the success and fail
     * callbacks above.
     */
    @Override
    protected void initPresenter() {
        Logger.loge(tag, "initPresenter", "initPresenter");
        mPresenter.attachView(this);
    }

    /**
     * The record result is not acted on; switchRecordTime has already updated the item's watch
     * time locally.
     */
    @Override
    public void addPlayRecordSuccess(String msg) {
    }
}
