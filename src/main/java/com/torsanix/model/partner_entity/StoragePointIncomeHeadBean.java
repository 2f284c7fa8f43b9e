/*
 * Wraps a PointHeaderBean as the data payload of a reply that extends BaseEntity, and adds no
 * logic of its own.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * 门店股权积分头部
 */
public class StoragePointIncomeHeadBean extends BaseEntity {
    private PointHeaderBean data;

    public PointHeaderBean getData() {
        return data;
    }

    public void setData(PointHeaderBean data) {
        this.data = data;
    }
}
