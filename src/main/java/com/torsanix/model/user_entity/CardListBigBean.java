package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the bank cards of the account.
 */
public class CardListBigBean extends BaseEntity {
    /**
     * This is null, not an empty list, when the reply has no data, so callers handle both cases.
     */
    private List<BankCardBean> data;

    public List<BankCardBean> getData() {
        return data;
    }

    public void setData(List<BankCardBean> data) {
        this.data = data;
    }
}
