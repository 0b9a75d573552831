// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis: only its label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {
    private IndexAxisValueFormatter valueFormatter;

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Null until set, unlike the library's default formatter.
     */
    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
