/*
 * A Cloneable, Serializable holder for one order. It keeps an id and number, the status in three
 * separate forms, times as strings, prices as doubles, payment and delivery choices, a countdown,
 * buttons and the item list. clone() gives a shallow copy: primitives such as type and
 * orderPosition can then differ per copy, while every list and nested object stays shared with the
 * source.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumBean;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the buyer's order list; one order is laid out as several rows.
 */
public class DingdanBean implements Cloneable, Serializable {
    /**
     * accountPeriod, cashDelivery and unpaid are independent booleans defaulting to false. No
     * setter changes any other field.
     */
    private boolean accountPeriod;
    /**
     * Shared by reference between an order and its clones, so editing it through one copy shows in
     * all of them.
     */
    private List<EnumBean> buttonList;
    private List<ThreeItemEntity> canUsePayWays;
    private List<String> cancelReasonList;
    private ThreeItemEntity cancelStatus;
    private String cancelTime;
    private boolean cashDelivery;
    private String confirmTime;
    /**
     * A long defaulting to 0. Nothing here counts it down: it changes only through setCountDown.
     */
    private long countDown;
    private String deliverTime;
    private ThreeItemEntity deliveryWay;
    private String id;
    private String no;
    private EnumBean openCustomizeWechat;
    /**
     * An int, so after clone() setting it on the copy leaves the source unchanged. For example, a
     * source at 0 and a copy set to 3 keep 0 and 3.
     */
    private int orderPosition;
    /**
     * orderStatus, orderStatusDes and orderStatusValue are written by separate setters and never
     * reconciled, so they can disagree if only one is updated.
     */
    private EnumBean orderStatus;
    private String orderStatusDes;
    private int orderStatusValue;
    private String orderTime;
    private EnumBean payLimit;
    private ThreeItemEntity payMode;
    /**
     * payPrice and thirdPayPrice are separate doubles with no derivation between them. Sums carry
     * binary rounding, as 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double payPrice;
    private String payTime;
    /**
     * Shared by every clone. To change items for one copy alone, first give that copy its own list
     * through setProductDetails.
     */
    private List<DingdanItemBean> productDetails;
    private String refundDes;
    private String showStorageName;
    private double thirdPayPrice;
    /**
     * An int, so each clone can carry its own type without affecting the source.
     */
    private int type;
    private boolean unpaid;

    public boolean isAccountPeriod() {
        return accountPeriod;
    }

    public void setAccountPeriod(boolean accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    public List<EnumBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<EnumBean> buttonList) {
        this.buttonList = buttonList;
    }

    public List<ThreeItemEntity> getCanUsePayWays() {
        return canUsePayWays;
    }

    public void setCanUsePayWays(List<ThreeItemEntity> canUsePayWays) {
        this.canUsePayWays = canUsePayWays;
    }

    public List<String> getCancelReasonList() {
        return cancelReasonList;
    }

    public void setCancelReasonList(List<String> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }

    public ThreeItemEntity getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(ThreeItemEntity cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public boolean isCashDelivery() {
        return cashDelivery;
    }

    public void setCashDelivery(boolean cashDelivery) {
        this.cashDelivery = cashDelivery;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public ThreeItemEntity getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(ThreeItemEntity deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public EnumBean getOpenCustomizeWechat() {
        return openCustomizeWechat;
    }

    public void setOpenCustomizeWechat(EnumBean openCustomizeWechat) {
        this.openCustomizeWechat = openCustomizeWechat;
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public EnumBean getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(EnumBean orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDes() {
        return orderStatusDes;
    }

    public void setOrderStatusDes(String orderStatusDes) {
        this.orderStatusDes = orderStatusDes;
    }

    public int getOrderStatusValue() {
        return orderStatusValue;
    }

    public void setOrderStatusValue(int orderStatusValue) {
        this.orderStatusValue = orderStatusValue;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public EnumBean getPayLimit() {
        return payLimit;
    }

    public void setPayLimit(EnumBean payLimit) {
        this.payLimit = payLimit;
    }

    public ThreeItemEntity getPayMode() {
        return payMode;
    }

    public void setPayMode(ThreeItemEntity payMode) {
        this.payMode = payMode;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public List<DingdanItemBean> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<DingdanItemBean> productDetails) {
        this.productDetails = productDetails;
    }

    public String getRefundDes() {
        return refundDes;
    }

    public void setRefundDes(String refundDes) {
        this.refundDes = refundDes;
    }

    public String getShowStorageName() {
        return showStorageName;
    }

    public void setShowStorageName(String showStorageName) {
        this.showStorageName = showStorageName;
    }

    public double getThirdPayPrice() {
        return thirdPayPrice;
    }

    public void setThirdPayPrice(double thirdPayPrice) {
        this.thirdPayPrice = thirdPayPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUnpaid() {
        return unpaid;
    }

    public void setUnpaid(boolean unpaid) {
        this.unpaid = unpaid;
    }

    /**
     * Shallow copy, used to lay one order out as several list rows.
     */
    @Override
    public DingdanBean clone() {
        // Object.clone copies every field slot as is. Because the class implements Cloneable,
        // CloneNotSupportedException cannot occur here, so the catch only turns that checked
        // exception into an AssertionError and callers need not handle it.
        try {
            // Object.clone keeps the runtime class, so this cast holds for DingdanBean and for any
            // subclass.
            return (DingdanBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
