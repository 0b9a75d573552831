/*
 * Builds untitled dialogs from a layout resource. The window background is transparent, so the
 * layout's own background and margins are what show. Every public factory picks a gravity and a
 * height and goes through create, which always sets the width to match the parent. The height
 * decides the kind of dialog: wrap-content gives a centred or bottom box, and match-parent gives a
 * full-screen page with no dimming. The constructor is private, so these factories are the only
 * way to get an instance.
 */
package com.syvitra.education.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

/**
 * 提示弹框：内容为传入的布局，窗口透明、无标题、宽度铺满；布局自带边距和背景。
 */
public class TipsDialog extends AppCompatDialog {

    private TipsDialog(Context context, int layoutRes) {
        super(context);
        // Must come before the setContentView on the next line.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sizes and places the window. Full-screen dialogs draw their own mask, so they get no dim.
     */
    private static TipsDialog create(Context context, int layoutRes, int gravity, int height) {
        TipsDialog dialog = new TipsDialog(context, layoutRes);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        if (height == WindowManager.LayoutParams.MATCH_PARENT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /*居中提示框*/
    public static TipsDialog createTipsDialog(Context context, int layoutRes) {
        return create(context, layoutRes, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /*底部弹框*/
    public static TipsDialog createBottomDialog(Context context, int layoutRes) {
        return create(context, layoutRes, Gravity.BOTTOM, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /*全屏页面式弹框*/
    public static TipsDialog createScreenTipsDialog(Context context, int layoutRes) {
        return create(context, layoutRes, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /*全屏引导框（我的）*/
    public static TipsDialog createCustomTipsDialog(Context context, int layoutRes) {
        // Configured exactly like createScreenTipsDialog.
        return create(context, layoutRes, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /*全屏引导框（首页）*/
    public static TipsDialog createCusFullScreenDialog(Context context, int layoutRes) {
        // Configured exactly like createScreenTipsDialog.
        return create(context, layoutRes, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
