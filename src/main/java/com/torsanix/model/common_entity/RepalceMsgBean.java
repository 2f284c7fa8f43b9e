/*
 * Identifies a changed order by orderId and buyerId, and carries two flags, handler and
 * orderDetail, that receivers read through isHandler and isOrderDetail. Both flags default to
 * false and both ids to null until set.
 */
package com.torsanix.model.common_entity;

/**
 * Event telling order screens which order changed.
 */
public class RepalceMsgBean {
    private String buyerId;
    private boolean handler;
    private boolean orderDetail;
    private String orderId;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public boolean isHandler() {
        return handler;
    }

    public void setHandler(boolean handler) {
        this.handler = handler;
    }

    public boolean isOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(boolean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
