/*
 * Supplies the refresh layout's load-more footer as a centred TextView. The footer stays blank
 * until it is told there is no more data, and then it shows the text given at construction.
 */
package com.syvitra.education.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

/**
 * 加载更多的底部：没有更多数据时显示传入的文字。
 */
public class FooterRreshLayout extends TextView implements RefreshFooter {
    private final String noMoreText;

    public FooterRreshLayout(Context context, String noMoreText) {
        super(context);
        this.noMoreText = noMoreText;
        setGravity(Gravity.CENTER);
        // 12 dp of top and bottom padding, converted to pixels using the screen density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? noMoreText : "");
        return true;
    }
}
