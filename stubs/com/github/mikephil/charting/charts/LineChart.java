// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart: a View that draws its
// data sets plainly (y labels and grid lines, x labels, filled area, line and point dots, description).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws no right axis, legend or point values, and ignores touch; the library shows all three by
 * default and handles gestures.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        // Redraws at once; with the library, callers must call invalidate() after setData.
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public Description getDescription() {
        return description;
    }

    public void notifyDataSetChanged() {
        // Only redraws; the library recomputes the axis ranges here and does not redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            // Blank with no data; the library draws a no-data message instead.
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float left = 30 * dp, top = 10 * dp, right = getWidth() - 10 * dp, bottom = getHeight() - 20 * dp;
        // An unset minimum is 0 here; the library takes the data's minimum with padding, and pads
        // an automatic maximum too.
        float min = Float.isNaN(axisLeft.getAxisMinimum()) ? 0 : axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        boolean autoMax = Float.isNaN(max);
        if (autoMax) {
            max = min;
        }
        int xCount = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                if (autoMax && e.getY() > max) {
                    max = e.getY();
                }
                xCount = Math.max(xCount, Math.round(e.getX()) + 1);
            }
        }
        float range = max > min ? max - min : 1;
        float step = xCount > 1 ? (right - left) / (xCount - 1) : 0;
        paint.setTextSize(10 * dp);
        paint.setColor(Color.GRAY);
        // y labels with grid lines
        int labels = Math.max(2, axisLeft.getLabelCount());
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labels; i++) {
            float value = min + range * i / (labels - 1);
            float y = bottom - (bottom - top) * i / (labels - 1);
            canvas.drawLine(left, y, right, y, paint);
            canvas.drawText(value == (int) value ? String.valueOf((int) value) : String.valueOf(value), left - 4 * dp, y, paint);
        }
        // x labels
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; xAxis.getValueFormatter() != null && i < xCount; i++) {
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i), left + step * i, bottom + 14 * dp, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), right, getHeight() - 2 * dp, paint);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) {
                continue;
            }
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                float x = left + step * entries.get(i).getX();
                float y = bottom - (bottom - top) * (entries.get(i).getY() - min) / range;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(path);
                area.lineTo(left + step * entries.get(entries.size() - 1).getX(), bottom);
                area.lineTo(left + step * entries.get(0).getX(), bottom);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) left, (int) top, (int) right, (int) bottom);
                fill.draw(canvas);
                canvas.restore();
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * dp);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                canvas.drawCircle(left + step * e.getX(), bottom - (bottom - top) * (e.getY() - min) / range, 3 * dp, paint);
            }
            paint.setColor(Color.GRAY);
        }
    }
}
