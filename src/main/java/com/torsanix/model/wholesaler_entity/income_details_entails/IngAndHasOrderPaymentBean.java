/*
 * Settlement record for order payments: id and number, gross amount, fee and net amount, and
 * creation, finish and rejection times with a reason. It is Serializable and non-final, with no
 * logic, and each field holds only what its setter was given.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import java.io.Serializable;

/**
 * 订单货款结算单（结算中/已结算/驳回），其他结算单都在此基础上扩展
 */
public class IngAndHasOrderPaymentBean implements Serializable {
    /**
     * settleId and settleNo are separate Strings, and neither is derived from the other.
     */
    private String settleId;
    private String settleNo;
    /**
     * amount, fee and actualAmount are stored separately, and nothing here computes actualAmount
     * as amount minus fee; for example, setting amount to 100 and fee to 0.6 leaves actualAmount
     * at 0.0 until it is set.
     */
    private double amount;
    private double fee; // 手续费
    private double actualAmount; // 实际到账
    /**
     * Times are text; finishTime, rejectTime and rejectReason read null unless set, and nothing
     * here ties them to any one outcome.
     */
    private String creatTime;
    private String finishTime;
    private String rejectTime;
    private String rejectReason;

    public String getSettleId() {
        return settleId;
    }

    public void setSettleId(String settleId) {
        this.settleId = settleId;
    }

    public String getSettleNo() {
        return settleNo;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getRejectTime() {
        return rejectTime;
    }

    public void setRejectTime(String rejectTime) {
        this.rejectTime = rejectTime;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
