/*
 * Group header row for a multi-type list adapter, holding a title, a searching flag, the group's
 * devices and an expanded flag.
 */
package com.torsanix.model.wholesaler_entity.bluetooth;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 蓝牙设备分组头（已配对/未配对），subItems 为组内设备
 */
public class BlueTooThHeadBean implements MultiItemEntity {
    public String name;
    public boolean isLoading; // 正在搜索
    /**
     * This is a public field and stays null until it is assigned.
     */
    public List<BlueTooThBean> subItems;
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        // Always returns view type 0, so every header uses the same layout in the adapter.
        return 0;
    }
}
