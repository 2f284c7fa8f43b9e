/*
 * Stands in for com.scwang.smartrefresh.layout.api.RefreshKernel of SmartRefreshLayout 1.1.x (not
 * served). The 1.x-style header receives it in onInitialized; it gives the layout that holds the
 * header. The kernel itself is the served 2.0.5 one.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    /**
     * The 1.x kernel has further calls that move and animate the spinner and set the state. This
     * stub keeps only this one.
     */
    RefreshLayout getRefreshLayout();
}
