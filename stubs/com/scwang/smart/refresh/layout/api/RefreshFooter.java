// Stand-in for SmartRefreshLayout's RefreshFooter: a view below the content that shows load-more
// and, once told, that there is no more data.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    boolean setNoMoreData(boolean noMoreData);
}
