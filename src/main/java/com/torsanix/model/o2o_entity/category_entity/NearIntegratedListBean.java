/*
 * Wraps a list of WarehouseListEntity.WarehouseItemInfo rows as data on a BaseEntity subclass, in
 * the same shape as WarehouseListBean; data stays null until setData runs.
 */
package com.torsanix.model.o2o_entity.category_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.o2o_entity.order_entity.WarehouseListEntity;

import java.util.List;

public class NearIntegratedListBean extends BaseEntity {

    List<WarehouseListEntity.WarehouseItemInfo> data;

    public List<WarehouseListEntity.WarehouseItemInfo> getData() {
        return data;
    }

    public void setData(List<WarehouseListEntity.WarehouseItemInfo> data) {
        this.data = data;
    }
}
