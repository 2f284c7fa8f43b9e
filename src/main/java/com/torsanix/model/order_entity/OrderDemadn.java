/*
 * Describes a paged list of orders as public fields, with no accessors or logic. It holds a result
 * code and a DataBean page carrying size, count, index, total and a list of entries. Each ListBean
 * entry can carry a demand order, a purchase order and a wholesale order side by side. Wholesale
 * orders hold product lines, buttons and usable pay ways. The small value/name/description classes
 * share a shape but are distinct types, so one cannot be assigned to another.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class OrderDemadn extends BaseEntity {

    public int _code;
    public DataBean data;

    public static class OrderSourceBean {

        public int value;
        public String name;
        public String description;
    }

    public static class OrderStatusBean {

        public int value;
        public String name;
        public String description;
    }

    /**
     * pageCount and total are plain stored values, and nothing computes one from the other. For
     * example, total 45 with pageSize 10 does not set pageCount to 5.
     */
    public static class DataBean {

        public int pageSize;
        public int pageCount;
        public int pageIndex;
        public int total;
        /**
         * Typed Object, so callers must check its runtime type before casting.
         */
        public Object data;
        public List<ListBean> list;

    }

    /**
     * The three references are independent. Any of them may be null, and nothing ensures exactly
     * one is set.
     */
    public static class ListBean {

        public DemandOrderBean demandOrder;
        public PurchaseOrderBean purchaseOrder;
        public WholesaleOrderBean wholesaleOrder;

    }

    public static class WholesaleOrderBean {

        public String id;
        public String no;
        public String createTime;
        public String seFullAddress;
        public String seMobile;
        /**
         * reMobile, receiver, cancelReason, reFullAddress and demandOrder are typed Object, so
         * their contents need an instanceof check before use.
         */
        public Object reMobile;
        public String sender;
        public Object receiver;
        /**
         * Times in this class are Strings, while DemandOrderBean holds currentTime, countdown and
         * limitPayTime as long. The two can't be compared without parsing.
         */
        public String currentTime;
        public String orderTime;
        public String creator;
        public double finalPrice;
        public double fulfilDiscount;
        public String refundDes;
        public double payPrice;
        public double amount;
        public double activityDiscount;
        public double thirdPayPrice;
        public String confirmTime;
        public String payTime;
        public OrderSourceBean orderSource;
        public OrderStatusBean orderStatus;
        public DeliveryWayBean deliveryWay;
        public String deliverTime;
        public String showStorageName;
        public String storageName;
        public String storageId;
        public String sourceStorageId;
        public FundTypeBean fundType;
        public double cardPayPrice;
        public double cashPayPrice;
        public double rebatePayPrice;
        /**
         * isThirdPay and isUnion are ints here, whereas OrderBean stores isThirdPay as a String.
         */
        public int isThirdPay;
        public int orderExpirationTime;
        public PayModeBean payMode;
        public Object cancelReason;
        public String cancelTime;
        public String cancelTip;
        public String buyer;
        public Object reFullAddress;
        /**
         * A wildcard list: elements can be read only as Object, and nothing but null can be added.
         */
        public List<?> preferentials;
        public List<ProductDetailsBean> productDetails;
        public List<ButtonListBean> buttonList;
        public List<CanUsePayWaysBean> canUsePayWays;
        public String orderStatusDes;
        public String demandPurchaseOrderNo;
        public String demandOrderNo;
        public Object demandOrder;
        public String comment;
        public int isUnion;
    }

    public static class FundTypeBean {

        public int value;
        public String name;
        public String description;
    }

    public static class DeliveryWayBean {

        public int value;
        public String name;
        public String description;
    }

    public static class ProductDetailsBean {

        public double activityPrice;
        public double weight;
        public double length;
        public double width;
        public double height;
        public double volume;
        public String gbCode;
        public String skuName;
        public String skuDesc;
        public String image;
        public double price;
        public int quantity;
        public double amount;
        public double customerPrice;
        public double activityDiscount;
        public double payPrice;
        public String skuCode;
        public int shipedQuantity;
        public int unitQuantity;
        public String storageId;
        public String sourceStorageId;
        public int isDeliverDiff;
        public String saleUnit;
        public String cartonUnit;
        public double wholesalePrice;
        public Object expectedUnit;
        /**
         * expectedPrice is an int here but a double in DemandOrderBean, so a fractional value such
         * as 12.5 cannot be held in this class.
         */
        public int expectedPrice;
        public List<?> activityTags;
    }

    public static class PayModeBean {

        public int value;
        public String name;
        public String description;
    }

    public static class ButtonListBean {

        public int value;
        public String name;
        public String description;
    }

    public static class CanUsePayWaysBean {

        public int value;
        public String name;
        public String description;
    }

    /**
     * purchaseOrderStatus is a bare int code, not one of the status beans used by
     * WholesaleOrderBean.
     */
    public static class PurchaseOrderBean {

        public String id;
        public String no;
        public int purchaseOrderStatus;

    }

    public static class DemandOrderBean {

        public List<ButtonListBean> buttonList;
        public String cancelDesc;
        public long countdown;
        public String createTime;
        public long currentTime;
        public int demandCancelType;
        public int demandOrderCyclesType;
        public String demandOrderCyclesTypeName;
        public int demandOrderStatus;
        public String demandPurchaseOrderId;
        public double expectedPrice;
        public String gbCode;
        public String id;
        public int isPaid;
        public long limitPayTime;
        public String no;
        public String payTime;
        public int quantity;
        public double quotedPrice;
        public String skuDesc;
        public String skuName;
        /**
         * standQuantity is a String here but an int in OrderDemadnDetail.DataBean.
         */
        public String standQuantity;
        public String standUnit;
        public int standUnitRate;
        public String statusDesc;
        public double totalPrice;
        public String unit;
    }

}
