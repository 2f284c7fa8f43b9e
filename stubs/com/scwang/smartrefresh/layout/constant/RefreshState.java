/*
 * Stands in for com.scwang.smartrefresh.layout.constant.RefreshState of SmartRefreshLayout 1.1.x
 * (not served). Same states, by name, as the RefreshState of the served refresh-layout-kernel
 * 2.0.5, which SmartRefreshLayout turns into these for 1.x-style headers.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh, PullUpToLoad,
    PullDownCanceled, PullUpCanceled,
    ReleaseToRefresh, ReleaseToLoad, ReleaseToTwoLevel,
    TwoLevelReleased, RefreshReleased, LoadReleased,
    Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    /**
     * The state of this name; the kernel 2.0.5 names its states the same way.
     */
    public static RefreshState from(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        return state == null ? null : valueOf(state.name());
    }
}
