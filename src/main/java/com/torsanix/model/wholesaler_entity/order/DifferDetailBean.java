/*
 * Models the difference details of a pickup order: order ids and amounts, delivery and payment
 * types, status, an optional refund record and a list of products. Nested RefundsBean and
 * ProductDetailsBean hold the refund and the line items. Most accessors return fields as stored,
 * but getOnlinePayStatus and the refund's status and way getters create an empty ThreeItemEntity
 * on first read when the field is null. isUnpaid builds on getOnlinePayStatus, and isBox compares
 * a product's two unit strings.
 */
package com.torsanix.model.wholesaler_entity.order;

import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.ActivityTags;

import java.util.List;

/**
 * Description:提货单差异详情
 */
public class DifferDetailBean {
    /**
     * orderStatus : {"value":"-16","name":"提货单差异待审核","description":""}
     * refund : {"no":"4100000000000003","totalRefundAmount":0.04,"refundFinishedTime":null,"createTime":"2019-12-26 14:59:03","expectFinishedTime":"2019-12-30 14:59:02","refundTypeName":"商家主动退款(大订单退款)","refundStatus":{"value":"3","name":"退款失败","description":""},"refundWay":{"value":"31","name":"人工退款","description":""},"endTimestamp":1577689142182}
     * id : 1000000000000003
     * no : 2100000000000011
     * amount : 15900
     * payPrice : 0
     * actualPrice : 0.04
     * deliveryWay : {"value":"2","name":"到店自取","description":"支付完成后，交易成功即可联系卖家提货"}
     * isShipedDiff : true
     * payMode : {"value":"6","name":"货到付款","description":""}
     * onlinePayStatus : {"value":"-15","name":"未支付","description":""}
     * productDetails : [{"reasonsDeliverBefore":"","activityTags":[],"image":"","payPrice":9900,"unitQuantity":10,"skuDesc":"顶大","skuName":"土豆","quantity":2,"saleUnit":"袋(箱)","cartonUnit":"箱","shipedQuantity":2,"shipedDiffQuantity":2,"refundPrice":0},{"reasonsDeliverBefore":"","activityTags":[],"image":"","payPrice":3000,"unitQuantity":10,"skuDesc":"ll","skuName":"莲藕","quantity":3,"saleUnit":"斤","cartonUnit":"箱","shipedQuantity":3,"shipedDiffQuantity":3,"refundPrice":0},{"reasonsDeliverBefore":"","activityTags":[],"image":"","payPrice":3000,"unitQuantity":10,"skuDesc":"厚皮","skuName":"冬瓜","quantity":3,"saleUnit":"斤","cartonUnit":"箱","shipedQuantity":3,"shipedDiffQuantity":3,"refundPrice":0}]
     */

    private String id;//订单id
    private String no;//订单号
    private double amount;//订单原金额
    /**
     * Each price double is stored and returned exactly as given. Nothing here converts between
     * amount, payPrice and actualPrice or checks that they agree.
     */
    private double payPrice;
    private double actualPrice;//实付金额
    private ThreeItemEntity deliveryWay;//配送方式
    private ThreeItemEntity orderStatus;//订单状态
    /**
     * The field keeps the is prefix, while its accessors isShipedDiff and setShipedDiff name the
     * property shipedDiff. It defaults to false.
     */
    private boolean isShipedDiff;//是否差异
    private ThreeItemEntity payMode; //线下支付类型
    private ThreeItemEntity onlinePayStatus;//线上支付状态
    /**
     * May be null. getProductDetails returns this same list object, not a copy, so changes made
     * through it affect this order.
     */
    private List<ProductDetailsBean> productDetails;
    /**
     * Unlike the status fields, refund has no lazy default, so getRefund returns null when there
     * is no refund record.
     */
    private RefundsBean refund;
    private String codOrderRefundDec;
    private ThreeItemEntity auxiliaryType;//订单补款状态，有值elActuallyPay，这里可判空

    public String getCodOrderRefundDec() {
        return codOrderRefundDec;
    }

    public void setCodOrderRefundDec(String codOrderRefundDec) {
        this.codOrderRefundDec = codOrderRefundDec;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public ThreeItemEntity getAuxiliaryType() {
        return auxiliaryType;
    }

    public void setAuxiliaryType(ThreeItemEntity auxiliaryType) {
        this.auxiliaryType = auxiliaryType;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public ThreeItemEntity getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(ThreeItemEntity deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public ThreeItemEntity getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(ThreeItemEntity orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isShipedDiff() {
        return isShipedDiff;
    }

    public void setShipedDiff(boolean shipedDiff) {
        isShipedDiff = shipedDiff;
    }

    public ThreeItemEntity getPayMode() {
        return payMode;
    }

    public void setPayMode(ThreeItemEntity payMode) {
        this.payMode = payMode;
    }

    /**
     * Replaces a null status with a new empty ThreeItemEntity and stores it. The getter therefore
     * never returns null, but it does change the object on first read, and an explicit
     * setOnlinePayStatus(null) is undone by the next get.
     */
    public ThreeItemEntity getOnlinePayStatus() {
        if (onlinePayStatus == null) {
            onlinePayStatus = new ThreeItemEntity();
        }
        return onlinePayStatus;
    }

    public void setOnlinePayStatus(ThreeItemEntity onlinePayStatus) {
        this.onlinePayStatus = onlinePayStatus;
    }

    public RefundsBean getRefund() {
        return refund;
    }

    public void setRefund(RefundsBean refund) {
        this.refund = refund;
    }

    public List<ProductDetailsBean> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<ProductDetailsBean> productDetails) {
        this.productDetails = productDetails;
    }

    //微库如果是到店自取,支付状态为0是待支付
    public boolean isUnpaid() {
        // Going through getOnlinePayStatus avoids a NullPointerException when the status is
        // absent, and equalsIgnoreCase on the literal returns false for a null value. For example,
        // a value of "0" gives true, while the sample's "-15" gives false.
        return "0".equalsIgnoreCase(getOnlinePayStatus().getValue());
    }

    /**
     * Holds one refund record attached to the order. The status and way getters use the same lazy
     * empty default as the outer onlinePayStatus. The other fields are returned as stored, with
     * totalRefundAmount at 0.0 and endTimestamp at 0 when absent.
     */
    public static class RefundsBean {
        /**
         * no : 4100000000000003
         * totalRefundAmount : 0.04
         * refundFinishedTime : null
         * createTime : 2019-12-26 14:59:03
         * expectFinishedTime : 2019-12-30 14:59:02
         * refundTypeName : 商家主动退款(大订单退款)
         * refundStatus : {"value":"3","name":"退款失败","description":""}
         * refundWay : {"value":"31","name":"人工退款","description":""}
         * endTimestamp : 1577689142182
         */

        private String no;//退单号
        private double totalRefundAmount;//退款总金额
        private String refundFinishedTime;//退款完成时间 ,null即无
        private String createTime;//退款创建时间
        private String expectFinishedTime;//预期完成时间
        private String refundTypeName;//退款类型
        private ThreeItemEntity refundStatus;//退款状态
        private ThreeItemEntity refundWay;//退款类型
        /**
         * A long, so values beyond int range, such as the sample's, fit. It stays 0 when absent.
         */
        private long endTimestamp;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public double getTotalRefundAmount() {
            return totalRefundAmount;
        }

        public void setTotalRefundAmount(double totalRefundAmount) {
            this.totalRefundAmount = totalRefundAmount;
        }

        public String getRefundFinishedTime() {
            return refundFinishedTime;
        }

        public void setRefundFinishedTime(String refundFinishedTime) {
            this.refundFinishedTime = refundFinishedTime;
        }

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

        public String getRefundTypeName() {
            return refundTypeName;
        }

        public void setRefundTypeName(String refundTypeName) {
            this.refundTypeName = refundTypeName;
        }

        /**
         * Never returns null: the first read of a missing status stores a new empty
         * ThreeItemEntity, so callers can call getValue on the result directly.
         */
        public ThreeItemEntity getRefundStatus() {
            if (refundStatus == null)
                refundStatus = new ThreeItemEntity();
            return refundStatus;
        }

        public void setRefundStatus(ThreeItemEntity refundStatus) {
            this.refundStatus = refundStatus;
        }

        /**
         * Uses the same lazy default as getRefundStatus. refundWay and refundTypeName are separate
         * fields, and nothing here keeps them consistent.
         */
        public ThreeItemEntity getRefundWay() {
            if (refundWay == null)
                refundWay = new ThreeItemEntity();
            return refundWay;
        }

        public void setRefundWay(ThreeItemEntity refundWay) {
            this.refundWay = refundWay;
        }

        public long getEndTimestamp() {
            return endTimestamp;
        }

        public void setEndTimestamp(long endTimestamp) {
            this.endTimestamp = endTimestamp;
        }
    }

    /**
     * One product line of the order, with the ordered, shipped and shipped-difference quantities,
     * unit price, refund amount and unit names. Only isBox has logic. The other accessors pass
     * fields through, with ints at 0 and activityTags possibly null when absent.
     */
    public static class ProductDetailsBean {
        /**
         * reasonsDeliverBefore :
         * activityTags : []
         * image :
         * payPrice : 9900
         * unitQuantity : 10
         * skuDesc : 顶大
         * skuName : 土豆
         * quantity : 2
         * saleUnit : 袋(箱)
         * cartonUnit : 箱
         * shipedQuantity : 2
         * shipedDiffQuantity : 2
         * refundPrice : 0
         */

        private String reasonsDeliverBefore;//发货前退款原因
        private List<ActivityTags> activityTags;
        private String image;
        private double payPrice;//支付时单价
        private int unitQuantity;//一箱多少袋
        private String skuDesc;//sku描述
        private String skuName;
        private int quantity;//数量  第一步含税入库一样 第二部 差异 第三步 实发
        private String saleUnit;
        private String cartonUnit;//箱 或者 袋(箱)

        /**
         * No arithmetic links quantity, shipedQuantity and shipedDiffQuantity. Each is stored on
         * its own, and in the sample all three are equal on every line.
         */
        private int shipedQuantity;//数量
        private int shipedDiffQuantity;//实发
        /**
         * refundPrice is kept per line, and no total is computed here, so summing refunds across
         * productDetails is left to callers.
         */
        private double refundPrice;//退款金额

        public String getReasonsDeliverBefore() {
            return reasonsDeliverBefore;
        }

        public void setReasonsDeliverBefore(String reasonsDeliverBefore) {
            this.reasonsDeliverBefore = reasonsDeliverBefore;
        }

        public List<ActivityTags> getActivityTags() {
            return activityTags;
        }

        public void setActivityTags(List<ActivityTags> activityTags) {
            this.activityTags = activityTags;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public int getUnitQuantity() {
            return unitQuantity;
        }

        public void setUnitQuantity(int unitQuantity) {
            this.unitQuantity = unitQuantity;
        }

        public String getCartonUnit() {
            return cartonUnit;
        }

        public void setCartonUnit(String cartonUnit) {
            this.cartonUnit = cartonUnit;
        }

        public int getShipedQuantity() {
            return shipedQuantity;
        }

        public void setShipedQuantity(int shipedQuantity) {
            this.shipedQuantity = shipedQuantity;
        }

        public int getShipedDiffQuantity() {
            return shipedDiffQuantity;
        }

        public void setShipedDiffQuantity(int shipedDiffQuantity) {
            this.shipedDiffQuantity = shipedDiffQuantity;
        }

        public double getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(double refundPrice) {
            this.refundPrice = refundPrice;
        }

        //1是箱、0是袋
        public boolean isBox() {
            // Returns true whenever cartonUnit and saleUnit differ, and false only when they match
            // exactly, case included. In the sample, saleUnit 袋(箱) against cartonUnit 箱 gives
            // true, and 斤 against 箱 also gives true. A null cartonUnit throws a
            // NullPointerException, while a null saleUnit with a non-null cartonUnit gives true.
            return !cartonUnit.equals(saleUnit);
        }
    }
}
