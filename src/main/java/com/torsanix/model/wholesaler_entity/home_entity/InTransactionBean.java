/*
 * One in-progress order row: order number, buyer, date, income and two ready-made label strings
 * for settlement type and status.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 交易中的订单
 */
public class InTransactionBean {
    private String orderNumber;
    private String buyer;
    /**
     * The date is kept as text and is not parsed here.
     */
    private String date;
    /**
     * income is a String, so it is shown as given and must be parsed before any arithmetic.
     */
    private String income;
    /**
     * Type and status arrive already as text, so the bean carries no codes to branch on; any logic
     * that decides by status has only these labels to compare.
     */
    private String settlementTypeStr;
    private String settlementStatusStr;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSettlementTypeStr() {
        return settlementTypeStr;
    }

    public void setSettlementTypeStr(String settlementTypeStr) {
        this.settlementTypeStr = settlementTypeStr;
    }

    public String getSettlementStatusStr() {
        return settlementStatusStr;
    }

    public void setSettlementStatusStr(String settlementStatusStr) {
        this.settlementStatusStr = settlementStatusStr;
    }
}
