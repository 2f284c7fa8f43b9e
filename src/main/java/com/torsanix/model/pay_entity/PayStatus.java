/*
 * Holds a single int pay status, which reads 0 when never set.
 */
package com.torsanix.model.pay_entity;

/**
 * Pay status of a payment.
 */
public class PayStatus {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
