/*
 * Holds the details shown when an order is confirmed: order number and id, receiver, the chosen
 * delivery way and the available delivery types, pickup time, address, mobile, pay mode and online
 * pay status. Plain accessors pass every value through unchanged. deliveryInstructions is the
 * exception, a public field with no accessors at all.
 */
package com.torsanix.model.wholesaler_entity.order;

import com.torsanix.model.basic_entity.ThreeItemEntity;

import java.util.List;

public class OrderConfirmInfo {

    /**
     * no : 16000012341
     * receiver : 示例用户
     * id : 4
     * deliveryWay : {"value":"2","name":"到店自取","description":"支付完成后，交易成功即可联系卖家提货"}
     * pickedUpTime : 2017-05-20 12:00
     * seFullAddress : null|null|北京市|北京市|东城区 示例大厦
     * reMobile : 13800000000
     * payMode : {"value":"1","name":"微信支付","description":"支持微信支付"}
     * onlinePayStatus : 0
     */
    public String deliveryInstructions;
    /**
     * deliveryTypes lists the options, while deliveryWay holds one choice. Nothing here checks
     * that deliveryWay is among deliveryTypes, and the list may be null.
     */
    private List<ThreeItemEntity> deliveryTypes;
    private ThreeItemEntity payMode;
    private String no;
    private String receiver;
    private String id;
    private ThreeItemEntity deliveryWay;
    private String pickedUpTime;
    private String seFullAddress;
    private String reMobile;
    /**
     * A plain String here, whereas DifferDetailBean models online pay status as a ThreeItemEntity
     * with a null-safe getter. This getter can return null.
     */
    private String onlinePayStatus;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ThreeItemEntity getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(ThreeItemEntity deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public List<ThreeItemEntity> getDeliveryTypes() {
        return deliveryTypes;
    }

    public void setDeliveryTypes(List<ThreeItemEntity> deliveryTypes) {
        this.deliveryTypes = deliveryTypes;
    }

    /**
     * Returns the address as one raw string. The sample shows segments joined by '|', some of them
     * the literal text null, and nothing here splits or cleans it.
     */
    public String getSeFullAddress() {
        return seFullAddress;
    }

    public void setSeFullAddress(String seFullAddress) {
        this.seFullAddress = seFullAddress;
    }

    public String getPickedUpTime() {
        return pickedUpTime;
    }

    public void setPickedUpTime(String pickedUpTime) {
        this.pickedUpTime = pickedUpTime;
    }

    public String getReMobile() {
        return reMobile;
    }

    public void setReMobile(String reMobile) {
        this.reMobile = reMobile;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public ThreeItemEntity getPayMode() {
        return payMode;
    }

    public void setPayMode(ThreeItemEntity payMode) {
        this.payMode = payMode;
    }

    public String getOnlinePayStatus() {
        return onlinePayStatus;
    }

    public void setOnlinePayStatus(String onlinePayStatus) {
        this.onlinePayStatus = onlinePayStatus;
    }
}
