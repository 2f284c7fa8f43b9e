/*
 * One row keeps the order number, buyer, time, income kind and settlement state together with
 * amount, rate, expected income, a reward standard and per-item details. incomeType and
 * settlementStatus are EnumSBean values stored by reference. No value is computed here: expected
 * income is not derived from amount and rate, and the item amounts are not summed into amount.
 */
package com.torsanix.model.wholesaler_entity;

import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

/**
 * 账单明细的一条：订单收入、提成收入或奖励收入
 */
public class BillingDetailBean {
    private String orderNo;
    private String contact; // 买家
    private String orderTime;
    private EnumSBean incomeType;
    private EnumSBean settlementStatus;
    private String settlementTime;
    /**
     * A primitive double, so an absent amount reads 0.0; with amount 200.0 and rate "5%" the row
     * still holds whatever expectedIncome was set, since nothing multiplies the two.
     */
    private double amount; // 订单金额
    /**
     * Kept as text, so a value such as "5%" must be parsed by the caller before any arithmetic.
     */
    private String rate; // 提成比例
    private double expectedIncome;
    private String rewardStandard;
    /**
     * Null until set, and the list reference is stored as passed; an OrderDetails amount of 0.0
     * may mean either zero or unset.
     */
    private List<OrderDetails> orderDetails;
    /**
     * Starts false, so each row stays collapsed until setExpand(true) is called.
     */
    private boolean expand; // 明细是否展开，仅界面状态

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public EnumSBean getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(EnumSBean incomeType) {
        this.incomeType = incomeType;
    }

    public EnumSBean getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(EnumSBean settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public double getExpectedIncome() {
        return expectedIncome;
    }

    public void setExpectedIncome(double expectedIncome) {
        this.expectedIncome = expectedIncome;
    }

    public String getRewardStandard() {
        return rewardStandard;
    }

    public void setRewardStandard(String rewardStandard) {
        this.rewardStandard = rewardStandard;
    }

    public List<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetails> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public static class OrderDetails {
        private String name;
        private double amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
