/*
 * Holds one line of an other-income settlement: when it was created, a free-text description, its
 * status as an EnumSBean and a double amount, with plain accessors only.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.common_entity.EnumSBean;

/**
 * 其他收入结算单的明细
 */
public class OtherInComeDetailBean {
    private String createTime;
    private String incomeDesc;
    private EnumSBean settlementStatus;
    /**
     * A primitive double, so an amount that was never set reads as 0.0, and a real zero cannot be
     * told apart from a missing value.
     */
    private double amount;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public EnumSBean getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(EnumSBean settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
