/*
 * Stands in for com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.1.x (not
 * served). Hands on to the served refresh-layout-kernel 2.0.5: it is the 2.x RefreshLayout plus
 * the two setters that take the old-name listener and header.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setRefreshHeader(RefreshHeader header);
}
