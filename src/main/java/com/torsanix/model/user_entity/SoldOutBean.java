/*
 * Extends BaseEntity with a list of SoldOutItem records, each describing a product line by shop,
 * product, SKU code and description, sale and carton units, quantities and a useful field. Every
 * field is a String that reads null until set, so counts must be parsed by the caller.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class SoldOutBean extends BaseEntity {
    /**
     * Stored by reference; setData keeps the passed list, so later changes to it show through
     * getData.
     */
    List<SoldOutItem> data;

    public List<SoldOutItem> getData() {
        return data;
    }

    public void setData(List<SoldOutItem> data) {
        this.data = data;
    }

    /**
     * Static nested, so items can be made without a SoldOutBean instance.
     */
    public static class SoldOutItem {

        private String shopName;
        private String saleUnit;
        /**
         * unitStockQuantity and quantity are text, not numbers; for example a quantity of "12"
         * must be parsed before it can be compared with unitStockQuantity.
         */
        private String unitStockQuantity;
        private String productName;
        private String skuCode;
        private String skuDesc;
        private String useful;
        private String cartonUnit;
        private String quantity;


        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public String getCartonUnit() {
            return cartonUnit;
        }

        public void setCartonUnit(String cartonUnit) {
            this.cartonUnit = cartonUnit;
        }

        public String getUnitStockQuantity() {
            return unitStockQuantity;
        }

        public void setUnitStockQuantity(String unitStockQuantity) {
            this.unitStockQuantity = unitStockQuantity;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public String getUseful() {
            return useful;
        }

        public void setUseful(String useful) {
            this.useful = useful;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
