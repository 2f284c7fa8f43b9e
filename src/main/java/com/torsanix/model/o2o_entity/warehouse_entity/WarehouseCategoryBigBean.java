/*
 * Wraps a list of WarehouseCategoryListBean entries as data on a BaseEntity subclass; the list
 * stays null until setData runs.
 */
package com.torsanix.model.o2o_entity.warehouse_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class WarehouseCategoryBigBean extends BaseEntity {
    List<WarehouseCategoryListBean> data;

    public List<WarehouseCategoryListBean> getData() {
        return data;
    }

    public void setData(List<WarehouseCategoryListBean> data) {
        this.data = data;
    }
}
