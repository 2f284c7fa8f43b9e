/*
 * Stands in for com.scwang.smartrefresh.layout.listener.OnRefreshListener of SmartRefreshLayout
 * 1.1.x (not served). SmartRefreshLayout hands it on to the refresh listener of the served
 * refresh-layout-kernel 2.0.5.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
