/*
 * Stands in for com.scwang.smartrefresh.layout.util.DensityUtil of SmartRefreshLayout 1.1.x (not
 * served). Hands on to SmartUtil of the served refresh-layout-kernel 2.0.5.
 */
package com.scwang.smartrefresh.layout.util;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class DensityUtil {

    /**
     * dp to pixels at the screen density.
     */
    public static int dp2px(float dpValue) {
        return SmartUtil.dp2px(dpValue);
    }
}
