package com.torsanix.ui.tabview;

/**
 * 标签数据
 */
public interface CustomTabEntity {
    /**
     * 标签文字
     */
    String getTabTitle();
}
