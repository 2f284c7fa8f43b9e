/*
 * A Serializable holder for one reward detail still awaiting settlement: the amount, store, order
 * number and times, order total, ratio, type, level and ladder-award tips. Each accessor reads or
 * overwrites one field with no checks, so the Strings and the EnumBean stay null and the doubles
 * 0.0 until set. Because it uses Java serialization, its field types must themselves be
 * serializable.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.common_entity.EnumBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value and makes earlier serialized copies unreadable.
 */
public class WaitPlatformDetailBean implements Serializable{
    //奖励
    private double amount;
    //结算ID
    private String settleDetailId;
    //门店名称
    private String storageName;
    //订单号
    private String orderNo;
    //订单实付时间
    private String orderCreateTime;
    //订单总金额
    private double orderAmount;
    //奖励创建时间
    private String createTime;
    //奖励比例
    private String ratio;
    //奖励类型
    private String settementIncomeType;
    /**
     * Serializing this object needs EnumBean to be Serializable as well. Otherwise writing an
     * instance whose incomeType is non-null throws NotSerializableException.
     */
    private EnumBean incomeType;
    //哪级门店
    private String level;
    //是否阶梯奖励
    private String ladderAwardTips;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSettleDetailId() {
        return settleDetailId;
    }

    public void setSettleDetailId(String settleDetailId) {
        this.settleDetailId = settleDetailId;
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

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    /**
     * The parameter name is capitalised, but it still assigns the orderCreateTime field.
     */
    public void setOrderCreateTime(String OrderCreateTime) {
        this.orderCreateTime = OrderCreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getSettementIncomeType() {
        return settementIncomeType;
    }

    public void setSettementIncomeType(String settementIncomeType) {
        this.settementIncomeType = settementIncomeType;
    }

    public EnumBean getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(EnumBean incomeType) {
        this.incomeType = incomeType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLadderAwardTips() {
        return ladderAwardTips;
    }

    public void setLadderAwardTips(String ladderAwardTips) {
        this.ladderAwardTips = ladderAwardTips;
    }
}
