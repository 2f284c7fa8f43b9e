/*
 * Models one reward row in the income detail list and reports list view type 1 through
 * MultiItemEntity, so a multi-type list adapter can choose a layout for it. Apart from that it is
 * a plain holder of buyer, income type, an EnumSBean description, remark, settlement date and
 * amount.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torsanix.model.common_entity.EnumSBean;

/**
 * 奖励收入明细
 */
public class RewardInComeDetailBean implements MultiItemEntity {
    private String buyer;
    private String incomeType;
    private EnumSBean description;
    private String remark; // 奖励标准
    private String settlementDate;
    /**
     * Kept as a String rather than a number, so it is shown exactly as set, and any arithmetic has
     * to parse it first.
     */
    private String wealAmount;

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    public EnumSBean getDescription() {
        return description;
    }

    public void setDescription(EnumSBean description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public String getWealAmount() {
        return wealAmount;
    }

    public void setWealAmount(String wealAmount) {
        this.wealAmount = wealAmount;
    }

    /**
     * 收入明细列表里奖励收入行的类型（InComeDetailAdapter 的 1）
     */
    @Override
    public int getItemType() {
        // This must stay different from the 0 that RoyaltyInComeDetailBean returns, or both kinds
        // of row would map to the same view type.
        return 1;
    }
}
