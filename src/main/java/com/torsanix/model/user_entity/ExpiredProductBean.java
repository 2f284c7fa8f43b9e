/*
 * Keeps settlement lines as plain text: the nested ProductSettlementBean stores a product name,
 * quantity, SKU description and unit as strings and returns them unchanged.
 */
package com.torsanix.model.user_entity;

import java.io.Serializable;

/**
 * A shop whose products in the order expired.
 */
public class ExpiredProductBean implements Serializable {

    /**
     * Static and Serializable by itself, so instances need no outer instance; quantity is a
     * String, so a value such as "12" must be parsed by the caller before any arithmetic.
     */
    public static class ProductSettlementBean implements Serializable {
        private String productName;
        private String quantity;
        private String skuDesc;
        private String unit;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
