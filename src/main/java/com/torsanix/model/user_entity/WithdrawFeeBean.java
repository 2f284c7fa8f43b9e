/*
 * Holds two doubles, takeMoney and amount, each reading 0.0 until set; nothing here computes one
 * from the other.
 */
package com.torsanix.model.user_entity;

public class WithdrawFeeBean {

    private double takeMoney;

    private double amount;

    public double getTakeMoney() {
        return takeMoney;
    }

    public void setTakeMoney(double takeMoney) {
        this.takeMoney = takeMoney;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
