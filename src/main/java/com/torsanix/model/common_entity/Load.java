package com.torsanix.model.common_entity;

/**
 * Chooses which loading indicator to show; NONE shows nothing.
 */
public enum Load {
    //不显示
    NONE,
    //显示加载界面，适用于通过页面，如注册
    LOAD_PAGE,
    //显示加载中对话框
    LOAD_DIALOG
}
