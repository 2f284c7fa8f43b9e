/*
 * Holds one profit entry: the source order's number, creation time and amount, the profit amount
 * and ratio, a level, a remark, a store name and three ThreeItemEntity values. Accessors only
 * store and return these values; nothing parses, formats or checks them.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

public class PartnerProfitBean {

    /**
     * Kept alongside the plain incomeType string; the two are set independently, and nothing here
     * keeps them in step.
     */
    private ThreeItemEntity incomeTypeDesc;
    private String incomeType;//收益类型
    private String storageName;
    private String orderNo;
    private String orderCreatTime;//下单时间
    private String orderAmount;//订单金额
    /**
     * The only numeric amount in this entry. orderAmount and ratio are strings, so checking that
     * the profit equals the amount times the ratio means parsing both first; for example "100" and
     * "0.1" give 10.0.
     */
    private double wealAmount;//收益金额
    private String ratio;//分润比例
    /**
     * A string, so any ordering or comparison of levels must be done by the caller.
     */
    private String level;
    private String remark;
    private ThreeItemEntity incomeDesc;//收益描述
    private ThreeItemEntity settlementStatus;//结算方式

    /**
     * Returns the stored reference, so changes made through the returned object show up in this
     * bean; the same holds for incomeDesc and settlementStatus.
     */
    public ThreeItemEntity getIncomeTypeDesc() {
        return incomeTypeDesc;
    }

    public void setIncomeTypeDesc(ThreeItemEntity incomeTypeDesc) {
        this.incomeTypeDesc = incomeTypeDesc;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderCreatTime() {
        return orderCreatTime;
    }

    public void setOrderCreatTime(String orderCreatTime) {
        this.orderCreatTime = orderCreatTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getWealAmount() {
        return wealAmount;
    }

    public void setWealAmount(double wealAmount) {
        this.wealAmount = wealAmount;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ThreeItemEntity getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(ThreeItemEntity incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public ThreeItemEntity getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(ThreeItemEntity settlementStatus) {
        this.settlementStatus = settlementStatus;
    }


}
