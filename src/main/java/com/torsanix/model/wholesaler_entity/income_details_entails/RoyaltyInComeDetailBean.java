/*
 * Models one commission row in the income detail list and returns view type 0 from
 * MultiItemEntity, so it gets a different layout from reward rows, which return 1. It shares
 * buyer, income type, description, settlement date and amount with the reward row and adds the
 * order number, the order amount and the ratio, all held as plain values with get/set pairs.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torsanix.model.common_entity.EnumSBean;

/**
 * 提成收入明细
 */
public class RoyaltyInComeDetailBean implements MultiItemEntity {
    private String no; // 订单编号
    private String buyer;
    private String incomeType;
    private EnumSBean description;
    /**
     * orderAmount, ratio and wealAmount are all Strings. Nothing here derives wealAmount from the
     * other two, so each one is shown exactly as it was set.
     */
    private String orderAmount;
    private String ratio; // 提成比例
    private String settlementDate;
    private String wealAmount;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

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

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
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
     * 收入明细列表里提成收入行的类型（InComeDetailAdapter 的 0）
     */
    @Override
    public int getItemType() {
        // Changing this number moves commission rows to whatever layout the list binds to the new
        // type.
        return 0;
    }
}
