/*
 * Extends BaseEntity with a single BankCardBean held in data, read and written through getData and
 * setData.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class BankNameBean extends BaseEntity {
    private BankCardBean data;

    public BankCardBean getData() {
        return data;
    }

    public void setData(BankCardBean data) {
        this.data = data;
    }
}
