/*
 * Wraps one OrderDetailBean under data, beside the BaseEntity fields. getData returns the stored
 * reference, which is null until set.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class OrderDetailDataBean extends BaseEntity {
    OrderDetailBean data;

    public OrderDetailBean getData() {
        return data;
    }

    public void setData(OrderDetailBean data) {
        this.data = data;
    }

}
