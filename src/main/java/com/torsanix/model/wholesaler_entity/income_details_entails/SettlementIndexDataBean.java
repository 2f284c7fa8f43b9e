/*
 * Carries the summary totals of a settlement overview: the waiting, in-progress, settled and
 * abnormal amounts, plus an int flag that controls showing the old wallet. Every amount is a
 * double that stays 0.0 until set, and every accessor passes its value through unchanged.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

public class SettlementIndexDataBean {

    //待结算金额
    private double waitSettlementAmount;
    //结算中金额
    private double settlementingAmount;
    //已结算金额
    private double hasSettlementedAmount;
    //异常结算金额
    private double abnormalSettlementAmount;

    /**
     * Returns the raw int. When the flag was never set it is 0, which by the field's own comment
     * means the old wallet is hidden.
     */
    public int getShowOldWallet() {
        return showOldWallet;
    }

    public void setShowOldWallet(int showOldWallet) {
        this.showOldWallet = showOldWallet;
    }

    // 0不显示老钱包 1显示老钱包
    private int showOldWallet;

    public double getAbnormalSettlementAmount() {
        return abnormalSettlementAmount;
    }

    public void setAbnormalSettlementAmount(double abnormalSettlementAmount) {
        this.abnormalSettlementAmount = abnormalSettlementAmount;
    }

    public double getWaitSettlementAmount() {
        return waitSettlementAmount;
    }

    public void setWaitSettlementAmount(double waitSettlementAmount) {
        this.waitSettlementAmount = waitSettlementAmount;
    }

    public double getSettlementingAmount() {
        return settlementingAmount;
    }

    public void setSettlementingAmount(double settlementingAmount) {
        this.settlementingAmount = settlementingAmount;
    }

    public double getHasSettlementedAmount() {
        return hasSettlementedAmount;
    }

    public void setHasSettlementedAmount(double hasSettlementedAmount) {
        this.hasSettlementedAmount = hasSettlementedAmount;
    }

    /**
     * Prints only the waiting, in-progress and settled amounts. abnormalSettlementAmount and
     * showOldWallet do not appear in this output.
     */
    @Override
    public String toString() {
        return "SettlementIndexDataBean{" +
                "waitSettlementAmount=" + waitSettlementAmount +
                ", settlementingAmount=" + settlementingAmount +
                ", hasSettlementedAmount=" + hasSettlementedAmount +
                '}';
    }
}
