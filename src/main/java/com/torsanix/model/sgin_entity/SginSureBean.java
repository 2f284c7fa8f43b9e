package com.torsanix.model.sgin_entity;

/**
 * Result of signing for an order.
 */
public class SginSureBean {
    /**
     * A plain int. Its values are not defined here.
     */
    private int signStatus;

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
