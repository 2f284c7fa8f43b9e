/*
 * Holds the summary figures for one settlement: fee, total amount, total order amount and order
 * count, plus a settlement number and two times kept as strings. Nothing here computes the totals
 * or checks them against each other; each value is exactly what was set.
 */
package com.torsanix.model.common_entity;

/**
 * Summary header of a settlement or income list.
 */
public class SettlementHeadBean {
    /**
     * Money values are doubles, so sums of them can carry binary rounding error; for example, 0.1
     * plus 0.2 gives 0.30000000000000004.
     */
    private double fee;
    private String finishTime;
    private String searchTime;
    private String settleNo;
    private double totalAmount;
    private double totalOrderAmount;
    private int totalOrderNum;

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSettleNo() {
        return settleNo;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(double totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }
}
