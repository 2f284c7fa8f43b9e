/*
 * Carries one order payment that is waiting to be settled: ids for the settlement entry, the order
 * and the buyer, the creation time, the status, a double amount with its SubDetail breakdown, and
 * a selection flag. Every member is a plain accessor. Nothing links amount to the breakdown, so
 * any sum of the breakdown has to be computed by the caller.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

/**
 * 待结算的订单货款
 */
public class OrderPaymentBean {
    /**
     * settleDetailId, orderId and orderNo are three separate strings, and nothing here keeps them
     * consistent with one another.
     */
    private String settleDetailId;
    private String orderId;
    private String orderNo;
    private String buyerId;
    private String createTime;
    private EnumSBean settlementStatus;
    /**
     * Held as a double, so fractional money values are binary approximations and sums or equality
     * checks can show rounding.
     */
    private double amount;
    private List<SubDetail> subDetails;
    /**
     * A primitive boolean, so a newly built instance starts as false until setSelect(true) is
     * called.
     */
    private boolean select; // 是否选中，仅界面状态

    public String getSettleDetailId() {
        return settleDetailId;
    }

    public void setSettleDetailId(String settleDetailId) {
        this.settleDetailId = settleDetailId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public EnumSBean getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(EnumSBean settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<SubDetail> getSubDetails() {
        return subDetails;
    }

    public void setSubDetails(List<SubDetail> subDetails) {
        this.subDetails = subDetails;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
