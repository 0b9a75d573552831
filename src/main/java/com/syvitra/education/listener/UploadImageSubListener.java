/*
 * Abstract adapter that gives empty bodies to five of the six UploadImageListener methods. A
 * subclass must implement only onUploadFailure and may override the rest when it needs them.
 */
package com.syvitra.education.listener;

import com.luck.picture.lib.entity.LocalMedia;

public abstract class UploadImageSubListener implements UploadImageListener {
    @Override
    public void onItemDelClick(LocalMedia media, int positon) {

    }

    @Override
    public void onItemClick(LocalMedia media, int positon) {
    }

    @Override
    public void onItemDelClick(String media, int positon) {
    }

    @Override
    public void onItemClick(String media, int positon) {
    }

    @Override
    public void onUploadOk(String url) {

    }
}
