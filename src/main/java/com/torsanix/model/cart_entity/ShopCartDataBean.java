/*
 * Extends BaseEntity with a data field holding the ShopCarBean cart; getData returns null until
 * set.
 */
package com.torsanix.model.cart_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class ShopCartDataBean extends BaseEntity {
    ShopCarBean data;

    public ShopCarBean getData() {
        return data;
    }

    public void setData(ShopCarBean data) {
        this.data = data;
    }
}
