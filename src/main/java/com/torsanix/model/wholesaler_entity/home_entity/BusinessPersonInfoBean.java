/*
 * Holds a business person's name, type and opening status, several money totals split across two
 * tabs plus overall totals, a display flag, a fund type and a charge type. Every accessor stores
 * or returns its value unchanged. The totals are not computed from the per-tab amounts, so each
 * one must be supplied.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

public class BusinessPersonInfoBean {
    /**
     * Fields without an access modifier have package access, so code in this package can read and
     * set them without the accessors.
     */
    String name;
    String type;
    String openStatus;//是否开通 opened
    double expectAmount;//第一个tab  预计回款金额
    /**
     * cashAmount, expectAmount2 and cashAmount2 are independent values, and no getter derives one
     * from another.
     */
    double cashAmount;//第一个tab  预计回款金额
    double expectAmount2;//第2个tab  预计回款金额
    double cashAmount2;//第2个tab  预计回款金额
    double totalExpectAmount;// 入账-预计回款金额
    double totalCashAmount; // 入账-全部
    /**
     * Meant as a 0 or 1 flag per its comment. Any other int is stored and returned as it is,
     * without checks.
     */
    private int showCashAmount;//0隐藏冻结自由资金 1显示
    private String fundType;//fundType    资金类型(business-采购商 store-开通电子提现券后的钱包 alone-自有资金)
    /**
     * No meaning for its values is defined here; it is stored and returned unchanged.
     */
    private int chargeType;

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
}
