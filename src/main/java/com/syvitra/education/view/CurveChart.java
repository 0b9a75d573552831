/*
 * Draws a framed line chart with horizontal grid lines, scale labels on the left, and a circle
 * with a one-decimal value label at every point. Setters only store a value and call invalidate();
 * onDraw does all the work, multiplying sizes by the screen density on each pass. Vertical
 * placement maps minValue..maxValue linearly onto the frame, and points are spread evenly across
 * its width.
 */
package com.syvitra.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 折线图：边框、横向坐标线及左侧刻度，折线上的点画成圆圈并标出数值。尺寸均以 dp 给出。
 */
public class CurveChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Read once in the constructor; every size field is in dp and multiplied by this when drawing.
     */
    private final float density;
    /**
     * Gaps between the view's edges and the frame; the left one must leave room for the scale
     * labels, which are drawn outside the frame.
     */
    private float marginLeft, marginTop, marginRight, marginBottom;
    private float radius = 2, circleWidth = 1, borderTextSize = 10, brokenLineTextSize = 10;
    private float borderWidth = 1, brokenLineWidth = 1, borderTransverseLineWidth = 0.5f;
    /**
     * Values outside this range are still drawn, at positions above or below the frame.
     */
    private float maxValue = 100, minValue = 0;
    /**
     * Number of bands between grid lines; 5 gives 6 lines, at the bottom edge, the top edge and
     * four between.
     */
    private int numberLine = 5;
    private float[] value = new float[0];

    public CurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setBrokenLineLTRB(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
        invalidate();
    }

    public void setBorderTextSize(float borderTextSize) {
        this.borderTextSize = borderTextSize;
        invalidate();
    }

    public void setBrokenLineTextSize(float brokenLineTextSize) {
        this.brokenLineTextSize = brokenLineTextSize;
        invalidate();
    }

    public void setMaxVlaue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setNumberLine(int numberLine) {
        this.numberLine = numberLine;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBrokenLineWidth(float brokenLineWidth) {
        this.brokenLineWidth = brokenLineWidth;
        invalidate();
    }

    public void setBorderTransverseLineWidth(float borderTransverseLineWidth) {
        this.borderTransverseLineWidth = borderTransverseLineWidth;
        invalidate();
    }

    /**
     * The array is kept and not copied, so changing it later shows only after the next invalidate.
     */
    public void setValue(float[] value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = marginLeft * density, top = marginTop * density;
        float right = getWidth() - marginRight * density, bottom = getHeight() - marginBottom * density;
        paint.setStyle(Paint.Style.STROKE);
        // Set at the start of every pass, because the previous pass left the paint green from the
        // curve.
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(borderWidth * density);
        canvas.drawRect(left, top, right, bottom, paint);
        //横向坐标线和刻度
        paint.setTextSize(borderTextSize * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= numberLine; i++) {
            // With top 20, bottom 220 and 5 lines, i = 0..5 gives y = 220, 180, 140, 100, 60, 20,
            // and with the default range the labels read 0.0, 20.0, ... 100.0.
            float y = bottom - (bottom - top) * i / numberLine;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderTransverseLineWidth * density);
            canvas.drawLine(left, y, right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            // Right-aligned text ends 2 dp left of the frame, and y is the text baseline, so each
            // label sits just above its line.
            canvas.drawText(format(minValue + (maxValue - minValue) * i / numberLine), left - 2 * density, y, paint);
        }
        if (value.length == 0) {
            return;
        }
        //折线
        float step = value.length > 1 ? (right - left) / (value.length - 1) : 0;
        // The Path is reused across passes, so the previous curve must be cleared first.
        path.reset();
        for (int i = 0; i < value.length; i++) {
            float x = left + step * i, y = valueY(value[i], top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF00A077);
        paint.setStrokeWidth(brokenLineWidth * density);
        // The curve is drawn before the circles, so each circle and its label lie over the line.
        canvas.drawPath(path, paint);
        //圆点和数值
        paint.setTextSize(brokenLineTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < value.length; i++) {
            float x = left + step * i, y = valueY(value[i], top, bottom);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circleWidth * density);
            canvas.drawCircle(x, y, radius * density, paint);
            paint.setStyle(Paint.Style.FILL);
            // The value label's baseline sits radius + 2 dp above the point's centre, clear of the
            // circle.
            canvas.drawText(format(value[i]), x, y - (radius + 2) * density, paint);
        }
    }

    private float valueY(float v, float top, float bottom) {
        // Worked case: with top 20, bottom 220 and range 0..100, a value of 50 gives 220 - 200 *
        // 0.5 = 120, the middle of the frame.
        return bottom - (bottom - top) * (v - minValue) / (maxValue - minValue);
    }

    private static String format(float v) {
        // Locale.US keeps the decimal point a dot whatever the device language, e.g. 12.5 for
        // 12.5f.
        return String.format(Locale.US, "%.1f", v);
    }
}
