/*
 * Wraps one WarehouseMessageBean as data on a BaseEntity subclass; data stays null until setData
 * runs.
 */
package com.torsanix.model.o2o_entity.warehouse_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class WarehouseMessageDataBean extends BaseEntity {
    WarehouseMessageBean data;

    public WarehouseMessageBean getData() {
        return data;
    }

    public void setData(WarehouseMessageBean data) {
        this.data = data;
    }
}
