/*
 * Models a warehouse listing: data is a WarehouseInfo holding the receiver address, banner
 * activities and WarehouseItemInfo rows, and each row carries its own DiscountInfo and ProductBean
 * lists plus a red-packet summary. WarehouseItemInfo and DiscountInfo are reused by other
 * payloads, so changing their fields also changes NearIntegratedListBean, WarehouseListBean and
 * WarehouseMessageBean.
 */
package com.torsanix.model.o2o_entity.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.home_entity.ActivityBean;
import com.torsanix.model.o2o_entity.warehouse_entity.WarehouseMessageBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WarehouseListEntity extends BaseEntity {
    /**
     * Null until setData runs; the empty-list defaults inside WarehouseInfo only help once a
     * WarehouseInfo exists.
     */
    private WarehouseInfo data;

    public WarehouseInfo getData() {
        return data;
    }

    public void setData(WarehouseInfo data) {
        this.data = data;
    }

    public static class WarehouseInfo {
        private ReceiveAddressBean receiverInfo;
        /**
         * Starting both lists as empty ArrayLists lets callers iterate without a null check until
         * a setter replaces them; passing null to a setter brings the null back.
         */
        private List<ActivityBean> bannerList = new ArrayList<>();
        private List<WarehouseItemInfo> warehouseList = new ArrayList<>();

        public ReceiveAddressBean getReceiverInfo() {
            return receiverInfo;
        }

        public void setReceiverInfo(ReceiveAddressBean receiverInfo) {
            this.receiverInfo = receiverInfo;
        }

        /**
         * Getters hand out the live list, so adding to or clearing the result changes this bean's
         * state directly.
         */
        public List<ActivityBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<ActivityBean> bannerList) {
            this.bannerList = bannerList;
        }

        public List<WarehouseItemInfo> getWarehouseList() {
            return warehouseList;
        }

        public void setWarehouseList(List<WarehouseItemInfo> warehouseList) {
            this.warehouseList = warehouseList;
        }
    }

    /**
     * One warehouse row, and also the element type of NearIntegratedListBean.data and
     * WarehouseListBean.data.
     */
    public static class WarehouseItemInfo {
        /**
         * Public and without accessors, so callers read and flip it directly; it starts false on
         * every new instance.
         */
        public boolean isExpand;
        private String warehouseId;
        private String warehouseName;
        /**
         * Sale, level and distance are Strings, so any numeric sorting or comparison needs parsing
         * first.
         */
        private String warehouseSale;
        private String warehouseLevel;
        private String warehouseDistance;
        private String warehouseIcon;
        /**
         * This is the same RedPacketInfo type as in the detail payload WarehouseMessageBean, so
         * one piece of handling code can take it from either payload.
         */
        private WarehouseMessageBean.RedPacketInfo redPacketInfo;
        /**
         * Package-private, unlike its neighbours, and exposed through isVip and setVip; it
         * defaults to false.
         */
        boolean vip;

        /**
         * Both per-warehouse lists start empty for the same reason as in WarehouseInfo, and their
         * getters likewise return the live lists.
         */
        private List<DiscountInfo> warehouseDiscountList = new ArrayList<>();


        private List<ProductBean> warehouseProductList = new ArrayList<>();

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getWarehouseSale() {
            return warehouseSale;
        }

        public void setWarehouseSale(String warehouseSale) {
            this.warehouseSale = warehouseSale;
        }

        public String getWarehouseLevel() {
            return warehouseLevel;
        }

        public void setWarehouseLevel(String warehouseLevel) {
            this.warehouseLevel = warehouseLevel;
        }

        public String getWarehouseDistance() {
            return warehouseDistance;
        }

        public void setWarehouseDistance(String warehouseDistance) {
            this.warehouseDistance = warehouseDistance;
        }

        public String getWarehouseIcon() {
            return warehouseIcon;
        }

        public void setWarehouseIcon(String warehouseIcon) {
            this.warehouseIcon = warehouseIcon;
        }

        public List<DiscountInfo> getWarehouseDiscountList() {
            return warehouseDiscountList;
        }

        public void setWarehouseDiscountList(List<DiscountInfo> warehouseDiscountList) {
            this.warehouseDiscountList = warehouseDiscountList;
        }

        public List<ProductBean> getWarehouseProductList() {
            return warehouseProductList;
        }

        public void setWarehouseProductList(List<ProductBean> warehouseProductList) {
            this.warehouseProductList = warehouseProductList;
        }

        public WarehouseMessageBean.RedPacketInfo getRedPacketInfo() {
            return redPacketInfo;
        }

        public void setRedPacketInfo(WarehouseMessageBean.RedPacketInfo redPacketInfo) {
            this.redPacketInfo = redPacketInfo;
        }
    }

    /**
     * Serializable because WarehouseMessageBean, which implements Serializable, holds a list of
     * these; its three fields are Strings, so instances serialize without further work.
     */
    public static class DiscountInfo implements Serializable {
        private String discountId;
        private String discountIcon;
        private String discountContent;

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getDiscountIcon() {
            return discountIcon;
        }

        public void setDiscountIcon(String discountIcon) {
            this.discountIcon = discountIcon;
        }

        public String getDiscountContent() {
            return discountContent;
        }

        public void setDiscountContent(String discountContent) {
            this.discountContent = discountContent;
        }
    }

}
