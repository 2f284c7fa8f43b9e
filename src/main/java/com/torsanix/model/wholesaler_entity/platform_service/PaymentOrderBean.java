/*
 * Describes one order that a platform service fee relates to: order id and number, buyer id, order
 * time, an EnumSBean status, a product count and a double paid price. All of it is exposed as
 * plain get/set pairs.
 */
package com.torsanix.model.wholesaler_entity.platform_service;

import com.torsanix.model.common_entity.EnumSBean;

/**
 * 平台服务费对应的订单
 */
public class PaymentOrderBean {
    private String orderId;
    /**
     * no is kept separately from orderId; nothing here links the two or checks either one for
     * null.
     */
    private String no;
    private String buyerId;
    private String orderTime;
    private EnumSBean orderStatus;
    /**
     * productNum is an int and payPrice is a double; nothing here derives payPrice from
     * productNum.
     */
    private int productNum;
    private double payPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public EnumSBean getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(EnumSBean orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
}
