/*
 * Wraps a PayInfoBean as the data payload of a BaseEntity response; data stays null until set.
 */
package com.torsanix.model.pay_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class PayInfoDataBean extends BaseEntity {

    PayInfoBean data;

    public PayInfoBean getData() {
        return data;
    }

    public void setData(PayInfoBean data) {
        this.data = data;
    }

}
