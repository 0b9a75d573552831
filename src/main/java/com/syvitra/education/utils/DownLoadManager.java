/*
 * Streams one HTTP response body into a file with OkHttp's asynchronous call and relays progress
 * to a listener. Network callbacks arrive on OkHttp's thread, so every listener call is posted
 * through a main-looper Handler. The order is total size first, then rising percentages below 100,
 * then 100 together with the install callback.
 */
package com.syvitra.education.utils;

import android.os.Handler;
import android.os.Looper;

import com.syvitra.education.listener.ProgressUpdateListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (the update APK) to filePath. Progress (0..100) is reported on the main
 * thread; 100 comes once, after the file is complete.
 */
public class DownLoadManager {
    private final String filePath;
    /**
     * Bound to the main looper so listener callbacks can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownLoadManager(String filePath) {
        this.filePath = filePath;
    }

    public void downLoad(String url, final ProgressUpdateListener listener) {
        Request request = new Request.Builder().url(url).build();
        // A new client for each download; the call runs on OkHttp's dispatcher thread and returns
        // at once.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged; the listener gets no call on a network failure.
                Logger.loge("DownLoadManager", "downLoad", "" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Logger.loge("DownLoadManager", "downLoad", "HTTP " + response.code());
                    // The unread body is closed here so the connection is released before
                    // returning.
                    response.close();
                    return;
                }
                ResponseBody body = response.body();
                // contentLength() is -1 when the server sends no length; then percentages stay at
                // 0 and only the final 100 is reported.
                final long total = body.contentLength();
                handler.post(() -> listener.getTotalValue(total));
                long done = 0;
                int lastProgress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(filePath)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Worked case: total 2,000,000 and done 500,000 give 500,000 * 100 /
                        // 2,000,000 = 25. done * 100 is computed in long, so large files do not
                        // overflow.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posts only when the whole percent rises, at most 99 posts, and holds
                        // back 100 so it is reported once, after the loop.
                        if (progress > lastProgress && progress < 100) {
                            lastProgress = progress;
                            handler.post(() -> listener.callCurProgress(progress));
                        }
                    }
                }
                // Reached only when the loop ends without an exception and both streams have been
                // closed, so the file is complete when install is requested.
                handler.post(() -> {
                    listener.callCurProgress(100);
                    listener.callBackInstall();
                });
            }
        });
    }
}
