/*
 * Extends the other-income settlement bean with a type code and a frozen amount, adding only plain
 * accessors.
 */
package com.torsanix.model.wholesaler_entity;

import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

/**
 * 结算异常单（冻结、驳回）。type 为结算单类型："1" 订单货款，"2" 订单补贴，"3" 平台补贴，"4" 其他收入
 */
public class SettlementExceptionBean extends SettlementOtherInComeBean {
    /**
     * type is a String, so compare it with equals, not ==.
     */
    private String type;
    /**
     * Being a primitive double, it reads 0.0 when never set, which looks the same as a real zero.
     */
    private double freezeAmount; // 冻结金额

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }
}
