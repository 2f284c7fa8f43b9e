/*
 * Holds an order to be paid: its id, the amount as a double, and the list of pay ways it accepts.
 */
package com.torsanix.model.sgin_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

import java.util.List;

/**
 * An order to pay after signing for it.
 */
public class SignOrderBean {
    private List<ThreeItemEntity> canUsePayWays;
    private String orderId;
    /**
     * This is a double, so an amount such as 0.1 is not held exactly. Round it before display or
     * comparison.
     */
    private double payPrice;

    public List<ThreeItemEntity> getCanUsePayWays() {
        return canUsePayWays;
    }

    public void setCanUsePayWays(List<ThreeItemEntity> canUsePayWays) {
        this.canUsePayWays = canUsePayWays;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
}
