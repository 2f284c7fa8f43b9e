package com.torsanix.model.valet_order;

/**
 * 两级选择的位置
 * first 表示第一级中的位置
 * second 表示第二级中的位置
 */
public class ValetOrderTreeBean {
    /**
     * Both indices default to 0, which is also a valid first position.
     */
    public int first;
    public int second;
}
