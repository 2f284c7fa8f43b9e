/*
 * Extends BaseEntity with one ReceiveAddressBean held in data, null until setData is called.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class ReceiveAddressDataBean extends BaseEntity {
    ReceiveAddressBean data;

    public ReceiveAddressBean getData() {
        return data;
    }

    public void setData(ReceiveAddressBean data) {
        this.data = data;
    }
}
