/*
 * Upload callbacks: success with a URL string, failure with no data, and click and delete events
 * overloaded for LocalMedia or string items.
 */
package com.syvitra.education.listener;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * 上传图片的接口统一
 */
public interface UploadImageListener {
    void onUploadOk(String url);

    void onItemDelClick(LocalMedia media, int positon);

    void onItemClick(LocalMedia media, int positon);

    void onItemDelClick(String media, int positon);

    void onItemClick(String media, int positon);

    void onUploadFailure();
}
