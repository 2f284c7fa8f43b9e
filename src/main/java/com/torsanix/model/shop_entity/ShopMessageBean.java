/*
 * Bundles the data for one shop view: the shop's basic info, a notice and an activity whose types
 * come from the warehouse model, and the shop's discount list. Members are package-private fields
 * with public accessors, so classes in this package can also set them directly. Nothing is
 * computed or validated here.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.o2o_entity.order_entity.WarehouseListEntity;
import com.torsanix.model.o2o_entity.warehouse_entity.WarehouseMessageBean;

import java.io.Serializable;
import java.util.List;

public class ShopMessageBean extends BaseEntity implements Serializable {

    /**
     * Null when no activity was supplied; no default object is created.
     */
    WarehouseMessageBean.WarehousePreparation activity;
    //活动对象
    public WarehouseMessageBean.WarehousePreparation getActivity() {
        return activity;
    }

    public void setActivity(WarehouseMessageBean.WarehousePreparation activity) {
        this.activity = activity;
    }

    //店铺优惠列表
    List<WarehouseListEntity.DiscountInfo>  shopDiscountList;

    public List<WarehouseListEntity.DiscountInfo> getShopDiscountList() {
        return shopDiscountList;
    }

    public void setShopDiscountList(List<WarehouseListEntity.DiscountInfo> shopDiscountList) {
        this.shopDiscountList = shopDiscountList;
    }

    MessageBean shopInfo;
    WarehouseMessageBean.NoticeBean notice;

    public MessageBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(MessageBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public WarehouseMessageBean.NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(WarehouseMessageBean.NoticeBean notice) {
        this.notice = notice;
    }

    /**
     * Serializable inner holder of shop identity and display values, every one kept as text,
     * including the type and the product count.
     */
    public static class MessageBean implements Serializable {
        String shopId;
        String shopName;
        String shopLogo;
        String shopType;
        /**
         * Distance arrives already formatted as text; there is no numeric distance here to compute
         * with.
         */
        String distanceStr;

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getDistanceStr() {
            return distanceStr;
        }

        public void setDistanceStr(String distanceStr) {
            this.distanceStr = distanceStr;
        }

        /**
         * Parse before arithmetic or sorting: compared as text, "2000" sorts before "300".
         */
        String productNum;//字符串:2000

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }
    }
}
