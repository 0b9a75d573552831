// Stand-in for SmartRefreshLayout's RefreshLayout interface: the layout handed to the refresh and
// load-more listeners (the app calls none of its members).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
}
