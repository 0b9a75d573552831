/*
 * Wraps an MPAndroidChart LineChart. showLineChart builds one filled data set in which entry i
 * sits at x = i, and labels the x axis from the label list by that same index. setDescription and
 * setYAxis adjust the chart's description and its left axis. Each method calls invalidate so the
 * change is drawn at once. The axis settings survive later showLineChart calls, because that
 * method replaces only the data and the x-axis formatter.
 */
package com.syvitra.education.view;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图设置：第 i 个值画在 x = i 处，横坐标显示第 i 个标签。
 */
public class LineChartManager {
    private final LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * 单条折线，填充 fill
     */
    public void showLineChart(List<String> xAxisValues, List<Integer> yAxisValues, String label, int color, Drawable fill) {
        List<Entry> entries = new ArrayList<>();
        // Entry i is paired with xAxisValues.get(i) through the index formatter set below.
        for (int i = 0; i < yAxisValues.size(); i++) {
            entries.add(new Entry(i, yAxisValues.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setColor(color);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(fill);
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisValues));
        lineChart.setData(new LineData(lineDataSet));
        lineChart.invalidate();
    }

    public void setDescription(String description) {
        lineChart.getDescription().setText(description);
        lineChart.invalidate();
    }

    /**
     * 左侧 Y 轴范围与刻度数
     */
    public void setYAxis(float max, float min, int labelCount) {
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        // Passing true forces exactly labelCount evenly spaced labels from min to max: a range of
        // 0 to 100 with 5 labels gives 0, 25, 50, 75 and 100.
        leftAxis.setLabelCount(labelCount, true);
        lineChart.invalidate();
    }
}
