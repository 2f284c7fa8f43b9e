package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the detail of a refund.
 */
public class RefundDetailData extends BaseEntity {
    /**
     * Typed as Object, so check its runtime type before casting.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
