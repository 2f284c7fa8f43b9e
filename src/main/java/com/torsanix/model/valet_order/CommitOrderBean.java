/*
 * Carries the order a seller submits on a buyer's behalf: buyer and warehouse ids, prices, payment
 * and delivery choices, the remark, the chosen address (as an id and as a full object) and the
 * product list. It holds values only; every getter returns the field as stored, and every setter
 * overwrites it without checks.
 */
package com.torsanix.model.valet_order;

import com.torsanix.model.common_entity.OrderParamsBean;
import com.torsanix.model.wholesaler_entity.PlaceValetAddress;

import java.util.List;

public class CommitOrderBean {
    private String buyerId;//代客下单
    /**
     * finalPrice and payPrice carry the same comment but are separate fields, and neither is
     * derived from the other, so a caller must set each one.
     */
    private double finalPrice;//最终支付金额
    /**
     * payMode and deliveryWay are raw ints with no range check, and both read as 0 when never set.
     */
    private int payMode;//支付方式
    private String storageId;//仓库
    private String receiveAddressId;//最终选中的地址ID
    private double payPrice;//最终支付金额
    private double orderPrice;//商品金额
    private int deliveryWay;//配送方式
    private String comment;//备注
    private List<OrderParamsBean> products;
    /**
     * Both receiveAddressId and this object are kept, and nothing checks that they name the same
     * address.
     */
    private PlaceValetAddress receiveAddress;//地址
    /**
     * Defaults to 0.0 when the caller leaves it unset.
     */
    private double preferentialActivityPrice;

    public PlaceValetAddress getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(PlaceValetAddress receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public double getPreferentialActivityPrice() {
        return preferentialActivityPrice;
    }

    public void setPreferentialActivityPrice(double preferentialActivityPrice) {
        this.preferentialActivityPrice = preferentialActivityPrice;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getReceiveAddressId() {
        return receiveAddressId;
    }

    public void setReceiveAddressId(String receiveAddressId) {
        this.receiveAddressId = receiveAddressId;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(int deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<OrderParamsBean> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean.
     */
    public void setProducts(List<OrderParamsBean> products) {
        this.products = products;
    }
}
