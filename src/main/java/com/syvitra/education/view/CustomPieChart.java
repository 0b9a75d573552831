/*
 * Draws a three-slice pie inside the largest centred square of the view. setPartValue stores the
 * three counts and requests a redraw. onDraw turns each count into a sweep proportional to their
 * sum, starting at the top. When all counts are zero it draws a full circle in the third colour
 * instead.
 */
package com.syvitra.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 性别饼图：三块依次为性别 0、性别 1、其他，从正上方顺时针画。
 */
public class CustomPieChart extends View {
    /**
     * Slice i is painted with COLORS[i], so this array must stay at least as long as values.
     */
    private static final int[] COLORS = {0xFF00A077, 0xFFFF8A65, 0xFFBDBDBD};
    private final int[] values = new int[3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CustomPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPartValue(int gender0, int gender1, int other) {
        values[0] = gender0;
        values[1] = gender1;
        values[2] = other;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Centres a square whose side is the shorter view side: a 300×200 view gets the oval from
        // (50,0) to (250,200).
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        int total = values[0] + values[1] + values[2];
        // This early return also keeps the sweep calculation below from dividing by zero.
        if (total == 0) {//无数据画灰色圆
            paint.setColor(COLORS[2]);
            canvas.drawOval(oval, paint);
            return;
        }
        // Canvas angles run clockwise from three o'clock, so -90 degrees starts the first slice at
        // twelve o'clock.
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            // Counts 1, 1 and 2 give sweeps of 90, 90 and 180 degrees; each slice starts where the
            // previous one ended.
            float sweep = 360f * values[i] / total;
            paint.setColor(COLORS[i]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
