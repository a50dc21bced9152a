/*
 * Carries a SmartRefreshLayout, a refresh flag and a key string together; all three are set only
 * by the constructor and have getters but no setters.
 */
package com.privatia.lddyzj.entity.local;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvenbusHome {
    private SmartRefreshLayout refresh;
    private boolean isRefresh;

    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    private String key;

    public String getKey() {
        return key;
    }

    public EvenbusHome(SmartRefreshLayout refresh, boolean isRefresh, String key) {
        this.refresh = refresh;
        this.isRefresh = isRefresh;
        this.key = key;
    }

}
