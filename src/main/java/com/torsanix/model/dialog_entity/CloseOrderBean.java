package com.torsanix.model.dialog_entity;

/**
 * Event carrying the order that was closed and the message to show.
 */
public class CloseOrderBean {
    /**
     * Both fields start null, so a receiver must not assume orderId was set.
     */
    private String mes;
    private String orderId;

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
