package com.torsanix.ui.wheel;

/**
 * 滚轮滚动开始、结束的监听
 */
public interface OnWheelScrollListener {
    /**
     * Called when the wheel starts moving, by a drag or by an animated setCurrentItem.
     */
    void onScrollingStarted(AbstractWheel wheel);

    /**
     * Called once the wheel has come to rest on an item.
     */
    void onScrollingFinished(AbstractWheel wheel);
}
