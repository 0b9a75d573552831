/*
 * A View with only the two-argument constructor, so it can be inflated from XML; it draws nothing
 * of its own.
 */
package com.syvitra.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 统计环形图占位：调用方只持有字段，没有设置数据。
 */
public class CircularStatisticsView2 extends View {
    public CircularStatisticsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
