/*
 * Wraps one WarehouseCarBean as data on a BaseEntity subclass; data stays null until setData runs.
 */
package com.torsanix.model.o2o_entity.warehouse_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class WarehouseCartDataBean extends BaseEntity {
    WarehouseCarBean data;

    public WarehouseCarBean getData() {
        return data;
    }

    public void setData(WarehouseCarBean data) {
        this.data = data;
    }
}
