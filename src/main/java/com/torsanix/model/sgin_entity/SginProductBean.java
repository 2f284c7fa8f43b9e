/*
 * Describes one order line at sign-off: order and detail identifiers, SKU details, ordered,
 * shipped, received and in-progress quantities, money amounts, sign-off pictures and audit fields.
 * It is a flat Serializable holder in which every member is a field with a getter and setter. No
 * value is derived from another, so any totals or differences must be computed by callers and
 * stored back through the setters.
 */
package com.torsanix.model.sgin_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the list placed in signPicArray must itself be a serializable List
 * implementation, such as ArrayList, for serialization to succeed.
 */
public class SginProductBean implements Serializable {

    /**
     * orderId : e66fccf69b3d4f07a4184d6855913fd5
     * orderNo : 530000020200000178
     * orderDetailId : 4
     * signStatus : 1
     * skuCode : 530000020200000178
     * skuName : 钛合金眼镜框
     * skuDesc : 11
     * skuUnit : 个
     * skuPrice : 0.01
     * receiptAmount : 0.01
     * orderQuantity : null
     * shipedQuantity : 990
     * receiptQuantity : 10
     * diffAmount : 0
     * signPics : 1.jpg, 2.png
     * creator : test
     * createTime : 1568803511588
     * reviser : test
     * reviseTime : 1568803511588
     * id : 2ae1178c886446588be0cbbb2b9a4c73
     */
    private List<String> signPicArray;//签收图片
    private String orderId;
    private String orderNo;
    private String orderDetailId;
    private int signStatus;//签收状态 0未签收 1已签收 2已完成
    private String skuCode;
    private String skuName;
    private String skuDesc;
    private String skuUnit;
    /**
     * Price and receiptAmount are set independently: in the sample both are 0.01 although ten
     * units were received, so receiptAmount is not price times receiptQuantity.
     */
    private double skuPrice;
    private double receiptAmount;
    /**
     * A primitive int cannot hold the null shown in the sample; an object whose quantity was never
     * set reads 0 instead.
     */
    private int orderQuantity;
    /**
     * The quantities below are doubles, unlike orderQuantity, so fractional amounts fit; the
     * sample ships 990 and receives 10, and no difference is computed from them here.
     */
    private double shipedQuantity;
    private double receiptQuantity;
    private double sginQuantity;//签收中数量
    /**
     * Stored as given, not derived from the quantity or amount fields.
     */
    private double diffAmount;
    /**
     * Text form of the pictures, comma-separated in the sample; this class does not split it into
     * signPicArray.
     */
    private String signPics;
    private String creator;
    /**
     * Times are held as strings, so compare or sort them only after parsing, because string order
     * and numeric order differ when lengths differ.
     */
    private String createTime;
    private String reviser;
    private String reviseTime;
    /**
     * Row id, distinct from orderId, orderDetailId and orderSignId.
     */
    private String id;
    private String orderSignId;//订单签收Id
    private double orderAmount;//订单金额
    private double shipedAmount;//发货金额

    public List<String> getSignPicArray() {
        return signPicArray;
    }

    public void setSignPicArray(List<String> signPicArray) {
        this.signPicArray = signPicArray;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getShipedAmount() {
        return shipedAmount;
    }

    public void setShipedAmount(double shipedAmount) {
        this.shipedAmount = shipedAmount;
    }


    public String getOrderSignId() {
        return orderSignId;
    }

    public void setOrderSignId(String orderSignId) {
        this.orderSignId = orderSignId;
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

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public String getSkuUnit() {
        return skuUnit;
    }

    public void setSkuUnit(String skuUnit) {
        this.skuUnit = skuUnit;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public double getShipedQuantity() {
        return shipedQuantity;
    }

    public void setShipedQuantity(double shipedQuantity) {
        this.shipedQuantity = shipedQuantity;
    }

    public double getReceiptQuantity() {
        return receiptQuantity;
    }

    public void setReceiptQuantity(double receiptQuantity) {
        this.receiptQuantity = receiptQuantity;
    }

    public double getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(double diffAmount) {
        this.diffAmount = diffAmount;
    }

    public String getSignPics() {
        return signPics;
    }

    public void setSignPics(String signPics) {
        this.signPics = signPics;
    }


    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReviser() {
        return reviser;
    }

    public void setReviser(String reviser) {
        this.reviser = reviser;
    }

    public String getReviseTime() {
        return reviseTime;
    }

    public void setReviseTime(String reviseTime) {
        this.reviseTime = reviseTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Quantity currently in sign-off, kept separate from receiptQuantity; the two are not
     * reconciled here.
     */
    public double getSginQuantity() {
        return sginQuantity;
    }

    public void setSginQuantity(double sginQuantity) {
        this.sginQuantity = sginQuantity;
    }
}
