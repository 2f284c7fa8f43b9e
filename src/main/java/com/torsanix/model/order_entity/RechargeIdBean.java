/*
 * Wraps a recharge reply: the inherited BaseEntity fields plus a nested DataBean holding just the
 * order id as a String.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply to a recharge request; data carries the order to pay.
 */
public class RechargeIdBean extends BaseEntity {
    /**
     * Null until setData is called; check it before reading getOrderId.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
