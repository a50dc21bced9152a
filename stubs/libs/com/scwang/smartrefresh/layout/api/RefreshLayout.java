// Stand-in for SmartRefreshLayout 1.1's RefreshLayout interface: the type the app's refresh and
// load-more listeners receive. The app calls nothing on it, so it declares no members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
