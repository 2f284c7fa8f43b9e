/*
 * Extends BaseEntity with a data field holding a CartBean, null until set.
 */
package com.torsanix.model.cart_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class CartDataBean extends BaseEntity {
    CartBean data;

    public CartBean getData() {
        return data;
    }

    public void setData(CartBean data) {
        this.data = data;
    }
}
