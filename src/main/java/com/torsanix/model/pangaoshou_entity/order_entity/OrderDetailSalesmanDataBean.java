/*
 * Adds to BaseEntity a single OrderDetailSalesmanBean in data, which stays null until setData runs
 * and is package-visible, not private.
 */
package com.torsanix.model.pangaoshou_entity.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 *
 * b端订单详情的整体bean对象
 */
public class OrderDetailSalesmanDataBean extends BaseEntity {
    /*-----------data结点的结构------------*/
    OrderDetailSalesmanBean data;

    public OrderDetailSalesmanBean getData() {
        return data;
    }

    public void setData(OrderDetailSalesmanBean data) {
        this.data = data;
    }
}
