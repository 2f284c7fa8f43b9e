/*
 * Holds the state of one order on the client side. It covers identifiers, status and type codes,
 * several pay-price figures, the pay ways that may be used, and SKUs reported as expired. It also
 * keeps a list of per-payment records in the nested PayOrderInfoBean. There is no logic: each
 * private field is reached only through its own getter and setter, so nothing keeps related fields
 * in step. Unset doubles read 0.0, the boolean reads false and every reference reads null.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.user_entity.ExpiredProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so an instance can be written whole, including its nested payment records. Every
 * object referenced from its fields must also be serializable at that moment, or writing fails
 * with NotSerializableException.
 */
public class OrderBean extends BaseEntity implements Serializable {
    /**
     * PayOrderInfoBean declares a field with the same name. The two are separate, so a value set
     * on the order is not seen by its payment records.
     */
    private ThreeItemEntity openCustomizeWechat;

    public ThreeItemEntity getOpenCustomizeWechat() {
        return openCustomizeWechat;
    }

    public void setOpenCustomizeWechat(ThreeItemEntity openCustomizeWechat) {
        this.openCustomizeWechat = openCustomizeWechat;
    }

    /**
     * Set explicitly so that adding or removing fields keeps previously serialized instances
     * readable. Changing this number makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 355986122028334242L;
    /**
     * One of several independent price figures, alongside the tf, cod and third-pay prices below.
     * None is derived from another, so each must be set on its own.
     */
    private double olConfirmOrderPayPrice;

    public double getOlConfirmOrderPayPrice() {
        return olConfirmOrderPayPrice;
    }

    public void setOlConfirmOrderPayPrice(double olConfirmOrderPayPrice) {
        this.olConfirmOrderPayPrice = olConfirmOrderPayPrice;
    }

    private double tfPayPrice;

    public double getTfPayPrice() {
        return tfPayPrice;
    }

    public void setTfPayPrice(double tfPayPrice) {
        this.tfPayPrice = tfPayPrice;
    }

    private double tfConfirmOrderPayPrice;

    public double getTfConfirmOrderPayPrice() {
        return tfConfirmOrderPayPrice;
    }

    public void setTfConfirmOrderPayPrice(double tfConfirmOrderPayPrice) {
        this.tfConfirmOrderPayPrice = tfConfirmOrderPayPrice;
    }

    private double codConfirmOrderPayPrice;

    public double getCodConfirmOrderPayPrice() {
        return codConfirmOrderPayPrice;
    }

    public void setCodConfirmOrderPayPrice(double codConfirmOrderPayPrice) {
        this.codConfirmOrderPayPrice = codConfirmOrderPayPrice;
    }

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String payQRCode;

    public String getPayQRCode() {
        return payQRCode;
    }

    public void setPayQRCode(String payQRCode) {
        this.payQRCode = payQRCode;
    }

    /**
     * Kept apart from id, and orderNo is likewise kept apart from no. The class never copies
     * between these, so callers must read the field the data was put in.
     */
    private String orderId;  //订单id

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The getter follows the JavaBeans boolean form is + property, which gives isHasMultiPayMode.
     */
    private boolean hasMultiPayMode;

    public boolean isHasMultiPayMode() {
        return hasMultiPayMode;
    }

    public void setHasMultiPayMode(boolean hasMultiPayMode) {
        this.hasMultiPayMode = hasMultiPayMode;
    }

    private double codPayPrice;

    public double getCodPayPrice() {
        return codPayPrice;
    }

    public void setCodPayPrice(double codPayPrice) {
        this.codPayPrice = codPayPrice;
    }

    /**
     * Typed EnumBean here, while PayOrderInfoBean uses ThreeItemEntity for payMode and
     * orderStatus, so values can't be moved between them without converting.
     */
    private EnumBean payMode;

    public EnumBean getPayMode() {
        return payMode;
    }

    public void setPayMode(EnumBean payMode) {
        this.payMode = payMode;
    }

    private EnumBean orderStatus;

    public EnumBean getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(EnumBean orderStatus) {
        this.orderStatus = orderStatus;
    }

    private EnumBean orderType;

    public EnumBean getOrderType() {
        return orderType;
    }

    public void setOrderType(EnumBean orderType) {
        this.orderType = orderType;
    }


    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly as
     * well as through getExpiredShopList.
     */
    List<ExpiredProductBean> expiredShopList;  //过期sku

    private List<ThreeItemEntity> canUsePayWays;   //支付方式信息

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this bean.
     */
    public List<ThreeItemEntity> getCanUsePayWays() {
        return canUsePayWays;
    }

    public void setCanUsePayWays(List<ThreeItemEntity> canUsePayWays) {
        this.canUsePayWays = canUsePayWays;
    }

    /**
     * Separate from needPayAmount and thirdPayPrice, and nothing here checks that they agree. For
     * example, payPrice 100.0 and needPayAmount 80.0 can coexist.
     */
    private double payPrice;                       //支付金额

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    /**
     * Stored as a String rather than a boolean or int, so tests against it must compare text.
     * OrderDemadn.WholesaleOrderBean holds a field of the same name as an int.
     */
    private String isThirdPay;

    public String getIsThirdPay() {
        return isThirdPay;
    }

    public void setIsThirdPay(String isThirdPay) {
        this.isThirdPay = isThirdPay;
    }

    public List<ExpiredProductBean> getExpiredShopList() {
        return expiredShopList;
    }

    public void setExpiredShopList(List<ExpiredProductBean> expiredShopList) {
        this.expiredShopList = expiredShopList;
    }

    private double needPayAmount;

    public double getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(double needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private double thirdPayPrice;

    public double getThirdPayPrice() {
        return thirdPayPrice;
    }

    public void setThirdPayPrice(double thirdPayPrice) {
        this.thirdPayPrice = thirdPayPrice;
    }

    private String no;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * One entry per payment record. The list is null until set, so callers must check it before
     * iterating.
     */
    private List<PayOrderInfoBean> payOrderInfo;

    public List<PayOrderInfoBean> getPayOrderInfo() {
        return payOrderInfo;
    }

    public void setPayOrderInfo(List<PayOrderInfoBean> payOrderInfo) {
        this.payOrderInfo = payOrderInfo;
    }

    /**
     * Static nested, so it can be created and serialized without an OrderBean instance. It
     * implements Serializable itself because OrderBean's payOrderInfo list holds it.
     */
    public static class PayOrderInfoBean implements Serializable{

        private ThreeItemEntity openCustomizeWechat;

        public ThreeItemEntity getOpenCustomizeWechat() {
            return openCustomizeWechat;
        }

        public void setOpenCustomizeWechat(ThreeItemEntity openCustomizeWechat) {
            this.openCustomizeWechat = openCustomizeWechat;
        }

        private String id;
        private String no;
        /**
         * payMode and orderStatus are ThreeItemEntity here, not EnumBean as on OrderBean.
         */
        private ThreeItemEntity payMode;
        private ThreeItemEntity orderStatus;
        /**
         * amount belongs to this record alone. The class neither sums records nor compares them
         * with OrderBean's payPrice.
         */
        private double amount;
        private String description;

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

        public ThreeItemEntity getPayMode() {
            return payMode;
        }

        public void setPayMode(ThreeItemEntity payMode) {
            this.payMode = payMode;
        }

        public ThreeItemEntity getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(ThreeItemEntity orderStatus) {
            this.orderStatus = orderStatus;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
