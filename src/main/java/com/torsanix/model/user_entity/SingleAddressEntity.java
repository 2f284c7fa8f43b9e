/*
 * Extends BaseEntity with one private ReceiveAddressBean held in data, null until set.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class SingleAddressEntity extends BaseEntity {

    private ReceiveAddressBean data;


    public ReceiveAddressBean getData() {
        return data;
    }

    public void setData(ReceiveAddressBean data) {
        this.data = data;
    }
}
