/*
 * Pairs a filter key with the list of chosen values. setValue keeps the caller's list, so later
 * changes to that list show up here.
 */
package com.torsanix.model.product_entity;

import java.util.List;

/**
 * 提交的筛选条件：key 与所选取值
 */
public class UploadFilterBean {
    private String key;
    private List<String> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
