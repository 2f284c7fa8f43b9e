/*
 * Adds a list of CategoryBean items as data to what BaseEntity carries; the list stays null until
 * set.
 */
package com.torsanix.model.category_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the first-level categories.
 */
public class LeftTypeListBean extends BaseEntity {
    private List<CategoryBean> data;

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }
}
