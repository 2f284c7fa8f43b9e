/*
 * Holds the fields of one after-sale request as plain mutable state, all Strings or String lists,
 * with no checks: each setter stores its argument and each getter returns it. Numeric values such
 * as quantity and refund amount stay as text, so any parsing or range check happens in the caller.
 */
package com.torsanix.model.order_entity;

import java.util.List;

/**
 * An after-sale request being filled in.
 */
public class SaleServiceBean {
    private String cause;
    private String explain;
    /**
     * Kept apart from tempImgArray; nothing in this class copies entries between the two lists.
     */
    private List<String> imageArray;
    private String orderId;
    private String productStatus;
    /**
     * Quantity as text, e.g. "2"; a caller needing a number must parse it and handle non-numeric
     * or null input.
     */
    private String qty;
    private String refundFee;
    private String refundId;
    private String serviceType;
    private String skuId;
    private List<String> tempImgArray;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<String> getImageArray() {
        return imageArray;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getImageArray.
     */
    public void setImageArray(List<String> imageArray) {
        this.imageArray = imageArray;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(String refundFee) {
        this.refundFee = refundFee;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public List<String> getTempImgArray() {
        return tempImgArray;
    }

    public void setTempImgArray(List<String> tempImgArray) {
        this.tempImgArray = tempImgArray;
    }
}
