// Stand-in for the (customised) SuperPlayer module's VideoPlayListener; times are in seconds.
package com.tencent.liteav.demo.superplayer.listener;

public interface VideoPlayListener {
    void playStart();

    void playProgress(long progress, long duration);

    void onPlayRestart();

    void playEnd();

    void onSeek(int positionInSeconds);
}
