/*
 * Serializable holder for a single businessApplyId string, with a plain getter and setter and no
 * checks on the value.
 */
package com.torsanix.model.wholesaler_entity.cash_poster;

import java.io.Serializable;

public class CashBean implements Serializable {
    private String businessApplyId;

    public String getBusinessApplyId() {
        return businessApplyId;
    }

    public void setBusinessApplyId(String businessApplyId) {
        this.businessApplyId = businessApplyId;
    }
}
