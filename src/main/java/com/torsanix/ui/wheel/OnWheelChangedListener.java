package com.torsanix.ui.wheel;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * Called each time the current item of the wheel changes, while dragging as well.
     *
     * @param wheel    the wheel whose state changed
     * @param oldValue the old current item
     * @param newValue the new current item
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
