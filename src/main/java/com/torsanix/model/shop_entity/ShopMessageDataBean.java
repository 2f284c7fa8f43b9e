/*
 * Extends BaseEntity with a single ShopMessageBean payload, which stays null until setData is
 * called.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class ShopMessageDataBean extends BaseEntity {
    ShopMessageBean data;

    public ShopMessageBean getData() {
        return data;
    }

    public void setData(ShopMessageBean data) {
        this.data = data;
    }
}
