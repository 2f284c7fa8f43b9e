/*
 * Represents one selectable filter value with an id, a display name, a sort key and a selection
 * flag. It is Serializable, so every field, including selected, is kept when it is serialized.
 */
package com.torsanix.model.product_entity;

import com.torsanix.interfaces.IPinyinComparator;

import java.io.Serializable;

/**
 * 筛选项的一个取值（如品牌）
 */
public class ProductFilterBean implements Serializable, IPinyinComparator {
    private String id;
    private String name;
    private String sortLetters; // 拼音首字母，本地排序用
    /**
     * Defaults to false, so a new value starts unselected until setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
