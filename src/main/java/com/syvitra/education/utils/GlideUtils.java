package com.syvitra.education.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading into ImageViews; the placeholder also shows when the url is empty or fails.
 * Loaded as bitmaps, so the target holds a BitmapDrawable (some screens read it back).
 */
public class GlideUtils {
    private static final float RADIUS_DP = 6;

    public static void circleLoad(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView, RequestOptions.circleCropTransform());
    }

    public static void roundLoad(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView,
                new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utility.dp2Px(RADIUS_DP))));
    }

    /**
     * Only the two top corners are rounded (cards with text below the picture).
     */
    public static void roundTopLoad(Context context, String url, int placeholder, ImageView imageView) {
        float radius = Utility.dp2Px(RADIUS_DP);
        load(context, url, placeholder, imageView,
                new RequestOptions().transform(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0)));
    }

    /**
     * The picture as it is, no cropping or corners.
     */
    public static void normalNoHeaderLoad(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView, new RequestOptions());
    }

    private static void load(Context context, String url, int placeholder, ImageView imageView, RequestOptions options) {
        Glide.with(context).asBitmap().load(url)
                .apply(options.placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
