/*
 * Wraps a list of WarehouseListEntity.WarehouseItemInfo rows as data on a BaseEntity subclass; it
 * has the same shape as NearIntegratedListBean and is null until setData runs.
 */
package com.torsanix.model.o2o_entity.warehouse_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.o2o_entity.order_entity.WarehouseListEntity;

import java.util.List;

public class WarehouseListBean extends BaseEntity {
    List<WarehouseListEntity.WarehouseItemInfo> data;

    public List<WarehouseListEntity.WarehouseItemInfo> getData() {
        return data;
    }

    public void setData(List<WarehouseListEntity.WarehouseItemInfo> data) {
        this.data = data;
    }
}
