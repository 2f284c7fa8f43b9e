/*
 * Wraps one OrderBean under data, beside the BaseEntity fields. getData returns the stored
 * reference, which is null until set.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class OrderDataBean extends BaseEntity {
    OrderBean data;

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }

}
