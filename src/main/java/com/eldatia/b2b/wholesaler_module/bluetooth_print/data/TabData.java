/*
 * Holds one tab's title and its order status value. The tab layout reads the title through
 * getTabTitle, and callers read the status to filter orders.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.data;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 批次打印页的订单状态标签：标题和对应的订单状态筛选值
 */
public class TabData implements CustomTabEntity {
    private String title;
    private String status;

    public TabData(String title, String status) {
        this.title = title;
        this.status = status;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }
}
