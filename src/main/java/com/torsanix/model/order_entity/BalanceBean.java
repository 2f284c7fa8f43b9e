/*
 * Carries a user's balance figures for checkout: a withdrawable amount and a red-packet balance as
 * doubles, plus a use-balance flag and a pay password as strings. Each value is read and written
 * through a plain getter and setter, with no checks or conversion.
 */
package com.torsanix.model.order_entity;

public class BalanceBean {
    /**
     * The fields have no access modifier, so classes in this package can read and write them
     * without the accessors.
     */
    double cantakeMoney;           //	可提现金额
    String isUseBalance;          //	否使用余额1是0否
    double packetMoney;            //	红包余额
    String payPassword;        //	支付密码

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getIsUseBalance() {
        return isUseBalance;
    }

    public void setIsUseBalance(String isUseBalance) {
        this.isUseBalance = isUseBalance;
    }

    public double getCantakeMoney() {
        return cantakeMoney;
    }

    public void setCantakeMoney(double cantakeMoney) {
        this.cantakeMoney = cantakeMoney;
    }

    public double getPacketMoney() {
        return packetMoney;
    }

    public void setPacketMoney(double packetMoney) {
        this.packetMoney = packetMoney;
    }
}
