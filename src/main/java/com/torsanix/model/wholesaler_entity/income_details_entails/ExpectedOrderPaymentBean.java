/*
 * Expected income for one order, as a Serializable bean: order identity, time, buyer phone, source
 * and status names, amounts for the order, freight, income, commission and reward, a text
 * commission rate, a tier description, and a list of Detail lines. No field is computed from
 * another; each keeps exactly what it was set to.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import java.io.Serializable;
import java.util.List;

/**
 * 预期订单收入
 */
public class ExpectedOrderPaymentBean implements Serializable {
    private String orderNo;
    private String orderTime;
    private String buyerPhone;
    private String orderSourceName;
    private String orderStatusName;
    /**
     * No code here relates the amounts; for example, incomeAmount is not worked out from
     * orderAmount, commissionAmount and rewardAmount.
     */
    private double orderAmount;
    /**
     * finalPrice is a separate double from orderAmount, and no code here adds one to the other.
     */
    private double finalPrice; // 运费
    private double incomeAmount;
    /**
     * The rate is text while commissionAmount is a double, so the rate is shown as given and must
     * be parsed before any calculation.
     */
    private String commissionRate;
    private double commissionAmount;
    private double rewardAmount;
    /**
     * This top-level description is a separate field from Detail.description, even though the two
     * share a name.
     */
    private String description; // 奖励阶梯
    /**
     * Null until set. Each Detail must be Serializable as well, because serializing this bean also
     * writes every element of the list.
     */
    private List<Detail> details;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getOrderSourceName() {
        return orderSourceName;
    }

    public void setOrderSourceName(String orderSourceName) {
        this.orderSourceName = orderSourceName;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    /**
     * One labelled amount line, Serializable so that the enclosing bean's details list can be
     * serialized.
     */
    public static class Detail implements Serializable {
        private String description;
        private double amount;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
