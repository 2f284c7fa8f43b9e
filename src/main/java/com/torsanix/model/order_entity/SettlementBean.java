package com.torsanix.model.order_entity;

/**
 * What the buyer chose on the settlement screen, sent with the order.
 */
public class SettlementBean {
    /**
     * These fields are public and have no accessors. Booleans read false and amounts read 0.0
     * until assigned.
     */
    public boolean canTake; // 使用现金
    public boolean card; // 使用卡包
    public boolean voucher; // 使用返利券
    public double thirdPayPrice;
    public double cashPayPrice;
    public double cardPayPrice;
    public double rebatePayPrice;
    public String payPassword;
    public String receiverId;
    public int payMode;
}
