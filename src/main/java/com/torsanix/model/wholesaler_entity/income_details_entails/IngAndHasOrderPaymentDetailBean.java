/*
 * Holds one order's entry inside a settlement statement as plain get/set fields: order number,
 * creation time, settlement status, a double amount and the list of SubDetail items behind it.
 * Nothing here computes or checks any value.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

/**
 * 结算单中的一个订单
 */
public class IngAndHasOrderPaymentDetailBean {
    private String orderNo;
    private String orderCreateTime;
    private EnumSBean settlementStatus;
    private double amount;
    /**
     * Stays null until setSubDetails is called, so code that loops over it has to handle null; the
     * setter keeps the caller's list reference as given.
     */
    private List<SubDetail> subDetails;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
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
}
