/*
 * Holds two double totals and a list of rate texts behind plain getters and setters, with no
 * derived values. The numeric totals default to 0.0 until set, while the list stays null until
 * setComissionRate is called.
 */
package com.torsanix.model.partner_entity;

import java.util.List;

public class PartnerDealBean {

    private double totalCommissionFlowRecord; // 总分润金额
    private double totalTransaction; // 总交易流水
    // 返点率的文字
    private List<String> comissionRate;

    public double getTotalCommissionFlowRecord() {
        return totalCommissionFlowRecord;
    }

    public void setTotalCommissionFlowRecord(double totalCommissionFlowRecord) {
        this.totalCommissionFlowRecord = totalCommissionFlowRecord;
    }

    public double getTotalTransaction() {
        return totalTransaction;
    }

    public void setTotalTransaction(double totalTransaction) {
        this.totalTransaction = totalTransaction;
    }

    /**
     * Returns the stored list reference as it stands, so it is null when no list has been set.
     */
    public List<String> getComissionRate() {
        return comissionRate;
    }

    public void setComissionRate(List<String> comissionRate) {
        this.comissionRate = comissionRate;
    }
}
