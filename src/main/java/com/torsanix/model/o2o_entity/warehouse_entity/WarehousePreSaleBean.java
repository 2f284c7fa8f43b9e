/*
 * Wraps a list of PresellData.PresellProduct entries as data on a BaseEntity subclass; data stays
 * null until setData is called.
 */
package com.torsanix.model.o2o_entity.warehouse_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.presell.PresellData;

import java.util.List;

public class WarehousePreSaleBean extends BaseEntity {
    List<PresellData.PresellProduct> data;

    public List<PresellData.PresellProduct> getData() {
        return data;
    }

    public void setData(List<PresellData.PresellProduct> data) {
        this.data = data;
    }
}
