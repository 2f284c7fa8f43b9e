/*
 * Models the detailed view of one order as a plain data holder: it extends
 * WholesalerOrderListBean, so every inherited field travels with it, and adds price totals plus
 * pay, cancel, refund, receiver and sender data as fields read and written through getters and
 * setters with no checks or logic. Nested static types hold the structured parts (cancel status,
 * bank transfer, sign difference, pay entries, preferentials, refunds), and each of them
 * implements Serializable, while whether the outer class is serializable depends on its parent.
 * Unset objects read as null, numbers as zero and flags as false.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Full detail of one order, as the buyer and the seller see it.
 */
public class OrderDetailBean extends WholesalerOrderListBean {
    /**
     * Boolean primitive defaulting to false; its getter is isAccountPeiod, following the JavaBean
     * rule for boolean properties, so the property name derived from it is accountPeiod exactly as
     * spelled.
     */
    private boolean accountPeiod;
    /**
     * Price fields in this class are double primitives, so an absent value reads as 0.0 and cannot
     * be told apart from a real zero; double also rounds decimal fractions, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so sums need rounding before display or comparison.
     */
    private double actualPrice;
    private double amount;
    /**
     * Holds the list reference as given; getCanUsePayWays returns that same list, so changes a
     * caller makes through it are seen by every other holder of this bean.
     */
    private List<ThreeItemEntity> canUsePayWays;
    /**
     * Kept as a String rather than a number, unlike paymentDaysTimeStamp and countdown which are
     * long; any caller comparing it with a clock must parse it and handle null or non-numeric
     * text.
     */
    private String cancelOrderEndTimestamp;
    private String cancelOrderShopPhone;
    /**
     * May be null when never set; callers that iterate it must guard against that, since an empty
     * list and a missing list are distinct states here.
     */
    private List<String> cancelReasonList;
    /**
     * Pairs a description with a value, both strings, so comparing cancel states means comparing
     * the value text with equals rather than ==.
     */
    private CancelStatus cancelStatus;
    private double cardPayPrice;
    private boolean cashDelivery;
    private double cashPayPrice;
    private String comment;
    private String confirmTime;
    /**
     * A long that defaults to 0 when unset; this class neither decrements nor refreshes it, so any
     * countdown shown must be computed by the caller from this stored value.
     */
    private long countdown;
    private String deliverTime;
    private String deliveryDescription;
    private DemandOrderViewOut demandOrder;
    /**
     * Unrelated to any other field in this class; it defaults to false and changes only through
     * setExpand.
     */
    private boolean expand;
    private double finalPrice;
    /**
     * Stored as int, not boolean, so any nonzero check is up to the caller; this class attaches no
     * meaning to particular values and leaves both this and isDeliverBefore at 0 until set.
     */
    private int isDeliverAfter;
    private int isDeliverBefore;
    /**
     * notPay, unpaid and pendingOrder are three separate booleans that this class never keeps in
     * agreement; each is set on its own, so a caller may see any combination.
     */
    private boolean notPay;
    /**
     * EnumBean fields such as this and payLimit are object references left null unless set, so
     * reading their contents needs a null check first.
     */
    private EnumBean openCustomizeWechat;
    private List<ThreeItemEntity> orderActivities;
    private OrderBankTransfer orderBankTransfer;
    private OrderSignDiffSummary orderSignDiffSummary;
    private String orderStatusDes;
    /**
     * Integer status code kept apart from the text field orderStatusDes; the two are set
     * independently and nothing here checks that they match.
     */
    private int orderStatusValue;
    /**
     * Each PayWays entry couples a payNo string with a ThreeItemEntity; the list can be null or
     * empty, which a caller showing pay entries must allow for.
     */
    private List<PayWays> payInfos;
    private EnumBean payLimit;
    private String payTime;
    private String payWay;
    private String payWayType;
    /**
     * Unlike the String time fields this is a long, defaulting to 0 when absent, so a value of 0
     * cannot be told apart from a missing one.
     */
    private long paymentDaysTimeStamp;
    private boolean pendingOrder;
    private List<Preferentials> preferentials;
    /**
     * The list is stored without copying; removing items through the getter's result alters this
     * bean as well.
     */
    private List<DingdanItemBean> productDetails;
    /**
     * The re-prefixed strings are independent fields; reFullAddress is not built from reAddress
     * and the code fields here, so each must be set on its own.
     */
    private String reAddress;
    private String reAreaCode;
    private String reCityCode;
    private String reFullAddress;
    /**
     * reLat and reLng are kept as text, so any numeric use must parse them and handle null first.
     */
    private String reLat;
    private String reLng;
    private String reMobile;
    private String reProvinceCode;
    private String reStreetCode;
    private double rebatePayPrice;
    private String receiver;
    private String refundDes;
    /**
     * Declared int, unlike the double price fields, so only whole values can be stored in it, and
     * mixing it with those fields widens it to double.
     */
    private int refundPrice;
    /**
     * Each Refunds entry keeps its own times, number, type name and nested status and way beans;
     * the list is null until set.
     */
    private List<Refunds> refunds;
    /**
     * Double totals set separately from the refunds list; nothing here sums the list into them, so
     * they can differ from it.
     */
    private double refundsDeliverAfter;
    private double refundsDeliverBefore;
    private String rejectionCancelReason;
    /**
     * The se-prefixed strings are stored apart from the re-prefixed ones and have no coordinate or
     * code fields of their own.
     */
    private String seFullAddress;
    private String seMobile;
    /**
     * Boolean flag, false unless set; this class does not derive it from orderSignDiffSummary, so
     * the two can disagree.
     */
    private boolean shipedDiff;
    private String showStorageName;
    private boolean showValetOrder;
    /**
     * Like cardPayPrice, cashPayPrice and rebatePayPrice, this is an independent double; none of
     * them is checked against actualPrice or finalPrice, so their sum is whatever the filler
     * supplied.
     */
    private double thirdPayPrice;
    private boolean unpaid;
    /**
     * Cancel-related texts live in several fields (cancelReasonList, rejectionCancelReason, this
     * one); each is read and written alone, with no link between them.
     */
    private String waitConfirmOrderCancelReason;
    private String waitConfirmOrderRemark;

    public boolean isAccountPeiod() {
        return accountPeiod;
    }

    public void setAccountPeiod(boolean accountPeiod) {
        this.accountPeiod = accountPeiod;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<ThreeItemEntity> getCanUsePayWays() {
        return canUsePayWays;
    }

    public void setCanUsePayWays(List<ThreeItemEntity> canUsePayWays) {
        this.canUsePayWays = canUsePayWays;
    }

    public String getCancelOrderEndTimestamp() {
        return cancelOrderEndTimestamp;
    }

    public void setCancelOrderEndTimestamp(String cancelOrderEndTimestamp) {
        this.cancelOrderEndTimestamp = cancelOrderEndTimestamp;
    }

    public String getCancelOrderShopPhone() {
        return cancelOrderShopPhone;
    }

    public void setCancelOrderShopPhone(String cancelOrderShopPhone) {
        this.cancelOrderShopPhone = cancelOrderShopPhone;
    }

    public List<String> getCancelReasonList() {
        return cancelReasonList;
    }

    public void setCancelReasonList(List<String> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }

    public CancelStatus getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(CancelStatus cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public double getCardPayPrice() {
        return cardPayPrice;
    }

    public void setCardPayPrice(double cardPayPrice) {
        this.cardPayPrice = cardPayPrice;
    }

    public boolean isCashDelivery() {
        return cashDelivery;
    }

    public void setCashDelivery(boolean cashDelivery) {
        this.cashDelivery = cashDelivery;
    }

    public double getCashPayPrice() {
        return cashPayPrice;
    }

    public void setCashPayPrice(double cashPayPrice) {
        this.cashPayPrice = cashPayPrice;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getDeliveryDescription() {
        return deliveryDescription;
    }

    public void setDeliveryDescription(String deliveryDescription) {
        this.deliveryDescription = deliveryDescription;
    }

    public DemandOrderViewOut getDemandOrder() {
        return demandOrder;
    }

    public void setDemandOrder(DemandOrderViewOut demandOrder) {
        this.demandOrder = demandOrder;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getIsDeliverAfter() {
        return isDeliverAfter;
    }

    public void setIsDeliverAfter(int isDeliverAfter) {
        this.isDeliverAfter = isDeliverAfter;
    }

    public int getIsDeliverBefore() {
        return isDeliverBefore;
    }

    public void setIsDeliverBefore(int isDeliverBefore) {
        this.isDeliverBefore = isDeliverBefore;
    }

    public boolean isNotPay() {
        return notPay;
    }

    public void setNotPay(boolean notPay) {
        this.notPay = notPay;
    }

    public EnumBean getOpenCustomizeWechat() {
        return openCustomizeWechat;
    }

    public void setOpenCustomizeWechat(EnumBean openCustomizeWechat) {
        this.openCustomizeWechat = openCustomizeWechat;
    }

    public List<ThreeItemEntity> getOrderActivities() {
        return orderActivities;
    }

    public void setOrderActivities(List<ThreeItemEntity> orderActivities) {
        this.orderActivities = orderActivities;
    }

    public OrderBankTransfer getOrderBankTransfer() {
        return orderBankTransfer;
    }

    public void setOrderBankTransfer(OrderBankTransfer orderBankTransfer) {
        this.orderBankTransfer = orderBankTransfer;
    }

    public OrderSignDiffSummary getOrderSignDiffSummary() {
        return orderSignDiffSummary;
    }

    public void setOrderSignDiffSummary(OrderSignDiffSummary orderSignDiffSummary) {
        this.orderSignDiffSummary = orderSignDiffSummary;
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

    public List<PayWays> getPayInfos() {
        return payInfos;
    }

    public void setPayInfos(List<PayWays> payInfos) {
        this.payInfos = payInfos;
    }

    public EnumBean getPayLimit() {
        return payLimit;
    }

    public void setPayLimit(EnumBean payLimit) {
        this.payLimit = payLimit;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayWayType() {
        return payWayType;
    }

    public void setPayWayType(String payWayType) {
        this.payWayType = payWayType;
    }

    public long getPaymentDaysTimeStamp() {
        return paymentDaysTimeStamp;
    }

    public void setPaymentDaysTimeStamp(long paymentDaysTimeStamp) {
        this.paymentDaysTimeStamp = paymentDaysTimeStamp;
    }

    public boolean isPendingOrder() {
        return pendingOrder;
    }

    public void setPendingOrder(boolean pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public List<Preferentials> getPreferentials() {
        return preferentials;
    }

    public void setPreferentials(List<Preferentials> preferentials) {
        this.preferentials = preferentials;
    }

    public List<DingdanItemBean> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<DingdanItemBean> productDetails) {
        this.productDetails = productDetails;
    }

    public String getReAddress() {
        return reAddress;
    }

    public void setReAddress(String reAddress) {
        this.reAddress = reAddress;
    }

    public String getReAreaCode() {
        return reAreaCode;
    }

    public void setReAreaCode(String reAreaCode) {
        this.reAreaCode = reAreaCode;
    }

    public String getReCityCode() {
        return reCityCode;
    }

    public void setReCityCode(String reCityCode) {
        this.reCityCode = reCityCode;
    }

    public String getReFullAddress() {
        return reFullAddress;
    }

    public void setReFullAddress(String reFullAddress) {
        this.reFullAddress = reFullAddress;
    }

    public String getReLat() {
        return reLat;
    }

    public void setReLat(String reLat) {
        this.reLat = reLat;
    }

    public String getReLng() {
        return reLng;
    }

    public void setReLng(String reLng) {
        this.reLng = reLng;
    }

    public String getReMobile() {
        return reMobile;
    }

    public void setReMobile(String reMobile) {
        this.reMobile = reMobile;
    }

    public String getReProvinceCode() {
        return reProvinceCode;
    }

    public void setReProvinceCode(String reProvinceCode) {
        this.reProvinceCode = reProvinceCode;
    }

    public String getReStreetCode() {
        return reStreetCode;
    }

    public void setReStreetCode(String reStreetCode) {
        this.reStreetCode = reStreetCode;
    }

    public double getRebatePayPrice() {
        return rebatePayPrice;
    }

    public void setRebatePayPrice(double rebatePayPrice) {
        this.rebatePayPrice = rebatePayPrice;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRefundDes() {
        return refundDes;
    }

    public void setRefundDes(String refundDes) {
        this.refundDes = refundDes;
    }

    public int getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(int refundPrice) {
        this.refundPrice = refundPrice;
    }

    public List<Refunds> getRefunds() {
        return refunds;
    }

    public void setRefunds(List<Refunds> refunds) {
        this.refunds = refunds;
    }

    public double getRefundsDeliverAfter() {
        return refundsDeliverAfter;
    }

    public void setRefundsDeliverAfter(double refundsDeliverAfter) {
        this.refundsDeliverAfter = refundsDeliverAfter;
    }

    public double getRefundsDeliverBefore() {
        return refundsDeliverBefore;
    }

    public void setRefundsDeliverBefore(double refundsDeliverBefore) {
        this.refundsDeliverBefore = refundsDeliverBefore;
    }

    public String getRejectionCancelReason() {
        return rejectionCancelReason;
    }

    public void setRejectionCancelReason(String rejectionCancelReason) {
        this.rejectionCancelReason = rejectionCancelReason;
    }

    public String getSeFullAddress() {
        return seFullAddress;
    }

    public void setSeFullAddress(String seFullAddress) {
        this.seFullAddress = seFullAddress;
    }

    public String getSeMobile() {
        return seMobile;
    }

    public void setSeMobile(String seMobile) {
        this.seMobile = seMobile;
    }

    public boolean isShipedDiff() {
        return shipedDiff;
    }

    public void setShipedDiff(boolean shipedDiff) {
        this.shipedDiff = shipedDiff;
    }

    public String getShowStorageName() {
        return showStorageName;
    }

    public void setShowStorageName(String showStorageName) {
        this.showStorageName = showStorageName;
    }

    public boolean isShowValetOrder() {
        return showValetOrder;
    }

    public void setShowValetOrder(boolean showValetOrder) {
        this.showValetOrder = showValetOrder;
    }

    public double getThirdPayPrice() {
        return thirdPayPrice;
    }

    public void setThirdPayPrice(double thirdPayPrice) {
        this.thirdPayPrice = thirdPayPrice;
    }

    public boolean isUnpaid() {
        return unpaid;
    }

    public void setUnpaid(boolean unpaid) {
        this.unpaid = unpaid;
    }

    public String getWaitConfirmOrderCancelReason() {
        return waitConfirmOrderCancelReason;
    }

    public void setWaitConfirmOrderCancelReason(String waitConfirmOrderCancelReason) {
        this.waitConfirmOrderCancelReason = waitConfirmOrderCancelReason;
    }

    public String getWaitConfirmOrderRemark() {
        return waitConfirmOrderRemark;
    }

    public void setWaitConfirmOrderRemark(String waitConfirmOrderRemark) {
        this.waitConfirmOrderRemark = waitConfirmOrderRemark;
    }

    /**
     * Serializable holder of two strings; with no serialVersionUID declared, Java computes one
     * from the class shape, so adding or removing a field changes it and prevents reading
     * instances serialized before the change.
     */
    public static class CancelStatus implements Serializable {
        private String description;
        private String value;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Four strings with no formatting or masking; the same class is reused as the bankTransfer
     * type of PreOrderData.ShopItem, so changing its fields affects both beans.
     */
    public static class OrderBankTransfer implements Serializable {
        private String accountName;
        private String bankAccount;
        private String bankName;
        private String identifier;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }
    }

    /**
     * Wraps a single double, which reads 0.0 when the object exists but the value was never set; a
     * null summary and a zero difference are therefore different cases.
     */
    public static class OrderSignDiffSummary implements Serializable {
        private double diffAmount;

        public double getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(double diffAmount) {
            this.diffAmount = diffAmount;
        }
    }

    /**
     * Serializing this entry needs its ThreeItemEntity reference to be null or itself
     * serializable, otherwise Java throws NotSerializableException.
     */
    public static class PayWays implements Serializable {
        private String payNo;
        private ThreeItemEntity payWay;

        public String getPayNo() {
            return payNo;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }

        public ThreeItemEntity getPayWay() {
            return payWay;
        }

        public void setPayWay(ThreeItemEntity payWay) {
            this.payWay = payWay;
        }
    }

    /**
     * Couples an activityType with a double amount; amounts are stored as given, so the sign and
     * any summing across the list are up to callers.
     */
    public static class Preferentials implements Serializable {
        private ThreeItemEntity activityType;
        private double preferentialPrice;

        public ThreeItemEntity getActivityType() {
            return activityType;
        }

        public void setActivityType(ThreeItemEntity activityType) {
            this.activityType = activityType;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(double preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }
    }

    /**
     * All time fields here are strings; the status and way parts are separate nested beans holding
     * only a description, so either may be null even when the refund entry is present.
     */
    public static class Refunds implements Serializable {
        private String createTime;
        private String expectFinishedTime;
        private String no;
        private String refundFinishedTime;
        /**
         * Qualified as Refunds.RefundStatusBean though the simple name would resolve inside this
         * class; both forms name the same nested type.
         */
        private Refunds.RefundStatusBean refundStatus;
        private String refundTypeName;
        private Refunds.RefundWayBean refundWay;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExpectFinishedTime() {
            return expectFinishedTime;
        }

        public void setExpectFinishedTime(String expectFinishedTime) {
            this.expectFinishedTime = expectFinishedTime;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getRefundFinishedTime() {
            return refundFinishedTime;
        }

        public void setRefundFinishedTime(String refundFinishedTime) {
            this.refundFinishedTime = refundFinishedTime;
        }

        public Refunds.RefundStatusBean getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(Refunds.RefundStatusBean refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefundTypeName() {
            return refundTypeName;
        }

        public void setRefundTypeName(String refundTypeName) {
            this.refundTypeName = refundTypeName;
        }

        public Refunds.RefundWayBean getRefundWay() {
            return refundWay;
        }

        public void setRefundWay(Refunds.RefundWayBean refundWay) {
            this.refundWay = refundWay;
        }

        /**
         * Each nested bean here carries one description string and is Serializable, which a
         * Refunds instance needs in order to serialize with them in place.
         */
        public static class RefundStatusBean implements Serializable {
            private String description;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        public static class RefundWayBean implements Serializable {
            private String description;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
