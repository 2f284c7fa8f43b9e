/*
 * A mutable holder for one reward settlement detail: the store and order it came from, payment and
 * creation times, type, status, ratio, level and amounts. It has no logic. Each getter returns its
 * field as stored and each setter overwrites it, so every field is null or 0.0 until something
 * sets it. Compared with WaitPlatformDetailBean, it adds settlementStatus and wealAmount and does
 * not implement Serializable.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.common_entity.EnumBean;

public class IngAndHasPlatformDetailBean {

    //结算ID
    private String settleDetailId;
    //门店名称
    private String storageName;
    //奖励时订单编号
    private String orderNo;
    //收入类型
    private EnumBean incomeType;
    //实付时间
    private String orderCreateTime;
    //奖励创建时间
    private String createTime;
    //订单总金额
    private double orderAmount;
    //奖励类型
    private String settementIncomeType;
    //收益状态
    private EnumBean settlementStatus;
    //奖励比例
    private String ratio;
    //哪级门店
    private String level;
    //是否阶梯奖励
    private String ladderAwardTips;
    //真实金额
    private double amount;
    //福利金
    private String wealAmount;


    /**
     * settlementStatus is an EnumBean rather than a plain string, and this getter returns null
     * when no status was set, so callers must check it before reading from it.
     */
    public EnumBean getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(EnumBean settlementStatus) {
        this.settlementStatus = settlementStatus;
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

    /**
     * Two type fields coexist: this String one and the EnumBean incomeType. Neither is derived
     * from the other, so each must be set on its own.
     */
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

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The order total and the reward amount (getAmount) are doubles that read 0.0 when absent.
     * ratio and wealAmount are kept as Strings exactly as supplied, and nothing here parses or
     * formats them.
     */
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * wealAmount is a String, not a double like amount, so any arithmetic on it needs a null check
     * and a parse by the caller first.
     */
    public String getWealAmount() {
        return wealAmount;
    }

    public void setWealAmount(String wealAmount) {
        this.wealAmount = wealAmount;
    }
}
