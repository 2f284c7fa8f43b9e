/*
 * Describes one demand order's detail as public fields: address and contact data, pay and delivery
 * modes, prices, quantities, units and action buttons. Its nested PayModeBean, DeliveryWayBean and
 * ButtonListBean share simple names with those in OrderDemadn but are separate types, so imports
 * must pick the right outer class.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class OrderDemadnDetail extends BaseEntity {
    public DataBean data;

    public static class DataBean {

        public String no;
        public String createTime;
        public Object address;
        public String phone;
        public DeliveryWayBean deliveryWay;
        public String contact;
        public String payTime;
        public String fullAddress;
        public PayModeBean payMode;
        public int demandOrderStatus;
        public double totalPrice;
        public Object gbCode;
        public String skuDesc;
        public String skuName;
        public String unit;
        public double payPrice;
        public double finalPrice;
        public String refundTime;
        public int quantity;
        public int standQuantity;
        public String standUnit;
        public int standUnitRate;
        public Object id;
        public Object provinceCode;
        public Object cityCode;
        public Object areaCode;
        public Object streetCode;
        public double expectedPrice;
        public double quotedPrice;
        /**
         * lng and lat are ints, so only whole-number coordinates fit. A value of 116.4 would have
         * to be cut to 116 before it could be stored.
         */
        public int lng;
        public int lat;
        public String demandOrderCyclesType;
        public int isPaid;
        public List<ButtonListBean> buttonList;
    }

    public static class PayModeBean {

        /**
         * value is a String here, unlike the int value in OrderDemadn's class of the same name.
         */
        public String value;
        public String name;
        public String description;
    }

    public static class DeliveryWayBean {

        public String value;
        public String name;
        public String description;
    }

    public static class ButtonListBean {

        public int value;
        public String name;
        public String description;
    }
}
