/*
 * Callbacks that carry a long total size, an int progress and a no-argument signal.
 */
package com.syvitra.education.listener;

/**
 * 用于回调下载时长和已下载量等内容
 */
public interface ProgressUpdateListener {
    void callBackInstall();
    void getTotalValue(long totalStorage) ;
    void callCurProgress(int progress);

}
