/*
 * Carries one order's data for printing: receiver contact and address, order number and time,
 * warehouses, payment status, delivery way, buyer comment, totals and line items. Several text
 * getters turn a null or empty value into an empty string, so callers can print them without null
 * checks. The payment status getter falls back to a fixed label instead. The product quantity
 * getter prefers the stored total and otherwise sums the line items.
 */
package com.torsanix.model.wholesaler_entity.bluetooth;

import android.text.TextUtils;

import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.order_entity.DingdanItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, every non-transient field must hold a serializable value for
 * an instance to be written. That includes deliveryWay and each element of productDetails.
 */
public class PrintBean implements Serializable {
    private String id;
    private double finalPrice;//最终价格
    private double payPrice;
    private String reMobile; //电话
    private String reFullAddress;// 地址
    private String orderTime; //下单时间
    private String no;// 订单号
    private String storageName;// 收货仓库
    private String buyerStorageName;//买家卖货仓库
    private String buyerShopId;

    private String payStatusDes;
    private EnumBean deliveryWay;// 配送方式

    private String receiver;// 收货人
    private String comment;// 买家留言
    /**
     * A value of zero or less counts as not set, and getProductQuantity then derives the count
     * from productDetails.
     */
    private int productQuantity;// 合计

    private double amount;// 合计
    /**
     * This field has package access, unlike the others, so classes in this package can read it
     * directly. getProductQuantity sums its quantities.
     */
    List<DingdanItemBean> productDetails;

    public String getBuyerShopId() {
        return buyerShopId;
    }

    public void setBuyerShopId(String buyerShopId) {
        this.buyerShopId = buyerShopId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing phone comes back as "" rather
     * than null. The address, buyer warehouse and comment getters follow the same rule.
     */
    public String getReMobile() {
        if (TextUtils.isEmpty(reMobile))
            return "";
        return reMobile;
    }

    public void setReMobile(String reMobile) {
        this.reMobile = reMobile;
    }

    public String getReFullAddress() {
        if (TextUtils.isEmpty(reFullAddress)) {
            return "";
        }
        return reFullAddress;
    }

    public void setReFullAddress(String reFullAddress) {
        this.reFullAddress = reFullAddress;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getBuyerStorageName() {
        if (TextUtils.isEmpty(buyerStorageName))
            return "";
        return buyerStorageName;
    }

    public void setBuyerStorageName(String buyerStorageName) {
        this.buyerStorageName = buyerStorageName;
    }

    /**
     * A null or empty status returns the fixed label "已支付" rather than an empty string, unlike the
     * other text getters.
     */
    public String getPayStatusDes() {
        if (TextUtils.isEmpty(payStatusDes)) {
            return "已支付";
        }
        return payStatusDes;
    }

    public void setPayStatusDes(String payStatusDes) {
        this.payStatusDes = payStatusDes;
    }

    public EnumBean getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(EnumBean deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getComment() {
        if (TextUtils.isEmpty(comment))
            return "";
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<DingdanItemBean> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<DingdanItemBean> productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * For example, with productQuantity 0 and two items of quantity 3 and 2, it returns 5. With
     * productQuantity 4, the items are ignored and 4 is returned. With no positive stored value
     * and null productDetails, it returns the stored value itself, which may be 0 or negative.
     */
    public int getProductQuantity() {
        if (productQuantity > 0) {
            return productQuantity;
        } else if (productDetails != null) {
            int result = 0;
            for (DingdanItemBean b : productDetails) {
                result += b.getQuantity();
            }
            return result;
        } else {
            return productQuantity;
        }
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
