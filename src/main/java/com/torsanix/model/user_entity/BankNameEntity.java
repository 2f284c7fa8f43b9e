package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the bank name of a card number.
 */
public class BankNameEntity extends BaseEntity {
    /**
     * The bank name itself, not wrapped in an object. It is null when the reply has none.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
