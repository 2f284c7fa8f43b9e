/*
 * Wraps one OrderMessageBean under data, beside the BaseEntity fields. getData returns the stored
 * reference, which is null until set.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class OrderMessageDataBean extends BaseEntity {
    OrderMessageBean data;

    public OrderMessageBean getData() {
        return data;
    }

    public void setData(OrderMessageBean data) {
        this.data = data;
    }

}
