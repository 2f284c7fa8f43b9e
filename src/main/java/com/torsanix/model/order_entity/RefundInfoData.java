package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the refund info loaded apart from the detail.
 */
public class RefundInfoData extends BaseEntity {
    /**
     * This payload is untyped; cast it only after checking what it holds.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
