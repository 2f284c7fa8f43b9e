/*
 * Holds one int payStatus, read and written without checks and 0 when unset.
 */
package com.torsanix.model.order_entity;

/**
 * Pay status of an order.
 */
public class OrderStatus {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
