/*
 * Holds a placed order's ids, the price to pay, a pay QR code value, a share title and text and a
 * SKU logo, with daofu as a separate flag. It is a plain Serializable value with no logic, so each
 * getter returns what was last set.
 */
package com.torsanix.model.valet_order;

import java.io.Serializable;

/**
 * A placed valet order and how the buyer can pay it.
 */
public class ValetOrderBean implements Serializable {
    /**
     * daofu is a primitive boolean, so it reads false unless set, and nothing here clears
     * payQRCode or payPrice when it is true.
     */
    private boolean daofu;
    /**
     * orderId and orderNo are two separate strings; neither is derived from the other.
     */
    private String orderId;
    private String orderNo;
    /**
     * A double that starts at 0.0, so an unset price cannot be told apart from a zero price.
     */
    private double payPrice;
    private String payQRCode;
    private String shareContent;
    private String shareTitle;
    private String skuLogo;

    public boolean isDaofu() {
        return daofu;
    }

    public void setDaofu(boolean daofu) {
        this.daofu = daofu;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayQRCode() {
        return payQRCode;
    }

    public void setPayQRCode(String payQRCode) {
        this.payQRCode = payQRCode;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSkuLogo() {
        return skuLogo;
    }

    public void setSkuLogo(String skuLogo) {
        this.skuLogo = skuLogo;
    }
}
