/*
 * Carries the figures for a wholesaler home screen: per-tab and overall cash and expected amounts,
 * turnover and settlement totals, commission, identity and status fields, and a wallet flag. All
 * accessors pass values through unchanged. The one derived check, isSharedWarehouse, compares
 * registerOrigin with a fixed code. Because the class is Serializable, all its non-transient
 * fields are written when an instance is serialized.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

import java.io.Serializable;

public class WholesalerHomeV3Bean implements Serializable {
    /**
     * Package-access fields can be read and set by classes in this package without the accessors;
     * the private fields cannot.
     */
    double cashAmount;
    double cashAmount2;
    double expectAmount;
    double expectAmount2;
    /**
     * Unlike the money fields, total is an int and takes whole numbers only.
     */
    private int total;
    double totalCashAmount;// 入账-全部
    double totalExpectAmount;// 入账-预计回款金额
    String type;
    String password;
    String name;
    String openStatus;//是否开通 opened
    /**
     * Per its comment, 0 hides and 1 shows. The getter returns any stored int without mapping it.
     */
    private int showCashAmount;//0隐藏冻结自由资金 1显示
    private String fundType;//fundType    资金类型(business-采购商 store-开通电子提现券后的钱包 alone-自有资金)
    private int chargeType;
    /**
     * Only 1 and 2 are named by its comment, and nothing here rejects other values.
     */
    private int supplyType;//supplyType 供货类型 1供货商,2分销商
    /**
     * Read by isSharedWarehouse. It stays 0 when never set, which makes that check false.
     */
    private int registerOrigin;
    private double turnover; //营业额
    private double totalCommission;
    /**
     * turnoverPrice and turnover are separate fields with separate accessors, and neither is
     * derived from the other.
     */
    private double turnoverPrice;
    /**
     * settledTurnover is stored apart from turnover. The class never subtracts one from the other
     * to get an unsettled figure.
     */
    private double settledTurnover;//已结算营业额  turnover_unsettled  待结算营业额
    /**
     * waitSettleAmount and hasSettledAmount are independent values. Their sum is not checked
     * against any total here.
     */
    private double waitSettleAmount;
    private double hasSettledAmount;
    private double tradingAmount;
    private double settleIncome;
    /**
     * Like any boolean field, this defaults to false when never set.
     */
    private boolean canUseWallet;//盘优宝账户可用钱包.可直接升级盘优宝))

    public boolean isCanUseWallet() {
        return canUseWallet;
    }

    public void setCanUseWallet(boolean canUseWallet) {
        this.canUseWallet = canUseWallet;
    }

    public double getSettleIncome() {
        return settleIncome;
    }

    public void setSettleIncome(double settleIncome) {
        this.settleIncome = settleIncome;
    }

    public double getTradingAmount() {
        return tradingAmount;
    }

    public void setTradingAmount(double tradingAmount) {
        this.tradingAmount = tradingAmount;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    public double getWaitSettleAmount() {
        return waitSettleAmount;
    }

    public void setWaitSettleAmount(double waitSettleAmount) {
        this.waitSettleAmount = waitSettleAmount;
    }

    public double getHasSettledAmount() {
        return hasSettledAmount;
    }

    public void setHasSettledAmount(double hasSettledAmount) {
        this.hasSettledAmount = hasSettledAmount;
    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(double totalCommission) {
        this.totalCommission = totalCommission;
    }

    public double getTurnoverPrice() {
        return turnoverPrice;
    }

    public void setTurnoverPrice(double turnoverPrice) {
        this.turnoverPrice = turnoverPrice;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getExpectAmount() {
        return expectAmount;
    }

    public void setExpectAmount(double expectAmount) {
        this.expectAmount = expectAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getExpectAmount2() {
        return expectAmount2;
    }

    public void setExpectAmount2(double expectAmount2) {
        this.expectAmount2 = expectAmount2;
    }

    public double getCashAmount2() {
        return cashAmount2;
    }

    public void setCashAmount2(double cashAmount2) {
        this.cashAmount2 = cashAmount2;
    }

    public double getTotalExpectAmount() {
        return totalExpectAmount;
    }

    public void setTotalExpectAmount(double totalExpectAmount) {
        this.totalExpectAmount = totalExpectAmount;
    }

    public double getTotalCashAmount() {
        return totalCashAmount;
    }

    public void setTotalCashAmount(double totalCashAmount) {
        this.totalCashAmount = totalCashAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public int getShowCashAmount() {
        return showCashAmount;
    }

    public void setShowCashAmount(int showCashAmount) {
        this.showCashAmount = showCashAmount;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getRegisterOrigin() {
        return registerOrigin;
    }

    public void setRegisterOrigin(int registerOrigin) {
        this.registerOrigin = registerOrigin;
    }

    /**
     * Returns true only when registerOrigin equals 3. For example, 3 gives true, while 0 (the
     * default) or any other value gives false.
     */
    public boolean isSharedWarehouse() {
        return registerOrigin == 3;
    }

    public double getTurnover() {
        return turnover;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public double getSettledTurnover() {
        return settledTurnover;
    }

    public void setSettledTurnover(double settledTurnover) {
        this.settledTurnover = settledTurnover;
    }
}
