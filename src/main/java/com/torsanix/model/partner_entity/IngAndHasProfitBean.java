/*
 * Extends SettlementOtherInComeBean with two more fields, a frozen amount as a double and an int
 * type code, without overriding anything it inherits.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

/**
 * 服务商结算单（结算中/已结算/异常），在其他收入结算单上加冻结金额和类型
 */
public class IngAndHasProfitBean extends SettlementOtherInComeBean {
    /**
     * 0.0 until set.
     */
    private double freezeAmount;
    private int type; // 2、3 订单分润，4 其他收入

    public double getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
