// Stand-in for Umeng share's UMImage: a picture to share, with its thumbnail and description.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap mBitmap;
    private UMImage mThumb;
    private String mDescription;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return "image " + mBitmap.getWidth() + "x" + mBitmap.getHeight()
                + (mThumb != null ? " with thumb" : "") + " description=" + mDescription;
    }
}
