/*
 * Groups two nested static types under an outer class that has no fields or methods of its own:
 * ShopMessage holds a shop name, a freight amount and its text, an int psMehtod and a list of
 * Product entries, each holding one logo string.
 */
package com.torsanix.model.order_entity;

import java.util.List;

/**
 * Valet order data; only its shop and product types are read.
 */
public class OrderMessageBean {

    /**
     * Not Serializable, and neither is ShopMessage, so neither can go through Java serialization
     * as written.
     */
    public static class Product {
        private String productLogo;

        public String getProductLogo() {
            return productLogo;
        }

        public void setProductLogo(String productLogo) {
            this.productLogo = productLogo;
        }
    }

    public static class ShopMessage {
        private double freight;
        private String freightDesc;
        private List<Product> products;
        /**
         * Int defaulting to 0 when unset; this class gives no meaning to its values.
         */
        private int psMehtod;
        private String shopName;

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public String getFreightDesc() {
            return freightDesc;
        }

        public void setFreightDesc(String freightDesc) {
            this.freightDesc = freightDesc;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public int getPsMehtod() {
            return psMehtod;
        }

        public void setPsMehtod(int psMehtod) {
            this.psMehtod = psMehtod;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
