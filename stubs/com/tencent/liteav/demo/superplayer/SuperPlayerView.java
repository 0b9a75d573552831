// Stand-in for the (customised) SuperPlayer module's SuperPlayerView: there is no decoder and
// nothing is fetched or drawn. It keeps the model it is given and, while playing, a position
// that advances with the app's clock (SystemClock.uptimeMillis) from the start time, reported
// to the VideoPlayListener once a second. The media's length is unknown without decoding: the
// system property syvitra.media.seconds gives each medium's length in seconds. When it is set,
// playback that reaches that length stops (state END, no more progress reports) and the listener's
// playEnd is called; when it is unset, the duration reads 0 and playback never ends by itself.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.superplayer.listener.VideoPlayListener;

public class SuperPlayerView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private VideoPlayListener mVideoPlayListener;
    private SuperPlayerModel mModel;
    private SuperPlayerDef.PlayerState mState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerDef.PlayerMode mMode = SuperPlayerDef.PlayerMode.WINDOW;
    private long mStartTimeMs;
    // position reached when playback last started or paused, and the clock at that start
    private long mPositionMs;
    private long mResumedAt;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            long position = getCurrentPosition();
            long duration = getCurCatalogDuration();
            if (mVideoPlayListener != null) {
                mVideoPlayListener.playProgress(position, duration);
            }
            if (duration > 0 && position >= duration) {
                mPositionMs = duration * 1000;
                mState = SuperPlayerDef.PlayerState.END;
                if (mVideoPlayListener != null) {
                    mVideoPlayListener.playEnd();
                }
                return;
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onStartFloatWindowPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        mVideoPlayListener = listener;
    }

    /** Where the next playWithModel starts, in seconds. */
    public void setStartTime(long seconds) {
        mStartTimeMs = Math.max(0, seconds) * 1000;
    }

    /** Plays the model from the start time; a model without url plays nothing. */
    public void playWithModel(SuperPlayerModel model) {
        mModel = model;
        mHandler.removeCallbacks(mProgressTask);
        if (model == null || TextUtils.isEmpty(model.url)) {
            mState = SuperPlayerDef.PlayerState.END;
            return;
        }
        mPositionMs = mStartTimeMs;
        play();
        if (mVideoPlayListener != null) {
            mVideoPlayListener.playStart();
        }
    }

    private void play() {
        mResumedAt = SystemClock.uptimeMillis();
        mState = SuperPlayerDef.PlayerState.PLAYING;
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL_MS);
    }

    public void onResume() {
        if (mState == SuperPlayerDef.PlayerState.PAUSE) {
            play();
        }
    }

    public void onPause() {
        if (mState == SuperPlayerDef.PlayerState.PLAYING) {
            mPositionMs += SystemClock.uptimeMillis() - mResumedAt;
            mState = SuperPlayerDef.PlayerState.PAUSE;
            mHandler.removeCallbacks(mProgressTask);
        }
    }

    /** Seconds played into the media. */
    public long getCurrentPosition() {
        long ms = mPositionMs;
        if (mState == SuperPlayerDef.PlayerState.PLAYING) {
            ms += SystemClock.uptimeMillis() - mResumedAt;
        }
        return ms / 1000;
    }

    /** The media's length in seconds: syvitra.media.seconds, else unknown (0) without a decoder. */
    public long getCurCatalogDuration() {
        return Long.getLong("syvitra.media.seconds", 0);
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mMode;
    }

    /** Entering and leaving full screen are told to the callback. */
    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        SuperPlayerDef.PlayerMode old = mMode;
        mMode = mode;
        if (mPlayerViewCallback == null || old == mode) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mPlayerViewCallback.onStartFullScreenPlay();
        } else if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mPlayerViewCallback.onStopFullScreenPlay();
        }
    }

    /** Full screen (landscape). */
    public void landFullScreen() {
        switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
    }

    /** Back to the portrait window. */
    public void portFullScreen() {
        switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
    }

    /** The view stops reporting progress. */
    public void release() {
        mHandler.removeCallbacks(mProgressTask);
    }

    /** Stops playback. */
    public void resetPlayer() {
        mHandler.removeCallbacks(mProgressTask);
        mState = SuperPlayerDef.PlayerState.END;
    }
}
