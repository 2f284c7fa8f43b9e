/*
 * Holds four settlement totals: abnormal, waiting, in progress and settled. Each total has a plain
 * getter and setter and defaults to 0.0.
 */
package com.torsanix.model.wholesaler_entity;

public class ProfitDataBean {
    //异常结算金额
    private double abnormalSettlementAmount;
    //待结算金额
    private double waitSettedAmount;
    //结算中金额
    private double settlingAmount;
    //已结算金额
    private double hasSettledAmount;

    public double getAbnormalSettlementAmount() {
        return abnormalSettlementAmount;
    }

    public void setAbnormalSettlementAmount(double abnormalSettlementAmount) {
        this.abnormalSettlementAmount = abnormalSettlementAmount;
    }

    public double getWaitSettedAmount() {
        return waitSettedAmount;
    }

    public void setWaitSettedAmount(double waitSettedAmount) {
        this.waitSettedAmount = waitSettedAmount;
    }

    public double getSettlingAmount() {
        return settlingAmount;
    }

    public void setSettlingAmount(double settlingAmount) {
        this.settlingAmount = settlingAmount;
    }

    public double getHasSettledAmount() {
        return hasSettledAmount;
    }

    public void setHasSettledAmount(double hasSettledAmount) {
        this.hasSettledAmount = hasSettledAmount;
    }

    /**
     * The string lists only the waiting, settling and settled amounts, so abnormalSettlementAmount
     * does not show in log output built from it.
     */
    @Override
    public String toString() {
        return "ProfitDataBean{" +
                "waitSettedAmount=" + waitSettedAmount +
                ", settlingAmount=" + settlingAmount +
                ", hasSettledAmount=" + hasSettledAmount +
                '}';
    }
}
