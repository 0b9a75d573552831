/*
 * Draws a rounded bar from the left edge. Its length is a share of the view width after a reserved
 * right margin is taken off. initWidth stores the share and the margin and requests a redraw.
 */
package com.syvitra.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 占比条：填充宽度 = (控件宽度 - 预留宽度) × 占比，预留宽度以 dp 给出。
 */
public class CustomProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float ratio;
    private int reserveDp;

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF00A077);
    }

    /**
     * @param ratio     占比，0~1
     * @param reserveDp 右侧预留的宽度（dp）
     */
    public void initWidth(float ratio, int reserveDp) {
        this.ratio = ratio;
        this.reserveDp = reserveDp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts the dp reserve to pixels: at density 2, a 300 px view with 30 dp reserved gives
        // full = 300 - 60 = 240.
        float full = getWidth() - reserveDp * getResources().getDisplayMetrics().density;
        // Ratios above 1 are capped, so the bar never runs into the reserved area.
        float width = full * Math.min(1f, ratio);
        // A zero or negative width draws nothing. This happens with a ratio of 0 or below, or with
        // a reserve wider than the view.
        if (width > 0) {
            // Using half the height as the corner radius gives fully rounded ends.
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(0, 0, width, getHeight(), radius, radius, paint);
        }
    }
}
