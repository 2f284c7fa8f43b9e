/*
 * Holds one FullGiveawayBean, which holds a list of SkusBean entries. Each entry is a name plus
 * two stock figures kept as strings. Nothing in this file is Serializable and no field is checked.
 */
package com.torsanix.model.home_entity;

import java.util.List;

/**
 * Detail of a seller promotion.
 */
public class PromotionDetaileBean {
    /**
     * Null until set, so readers must check it before reaching skus.
     */
    private FullGiveawayBean fullGiveaway;

    public FullGiveawayBean getFullGiveaway() {
        return fullGiveaway;
    }

    public void setFullGiveaway(FullGiveawayBean fullGiveaway) {
        this.fullGiveaway = fullGiveaway;
    }

    public static class FullGiveawayBean {
        /**
         * Stored and returned as the same reference with no copy. It may be null or empty.
         */
        private List<FullGiveawayBean.SkusBean> skus;

        public List<FullGiveawayBean.SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<FullGiveawayBean.SkusBean> skus) {
            this.skus = skus;
        }

        public static class SkusBean {
            private String skuName;
            /**
             * stock and usesdStock are Strings, so any arithmetic needs parsing first.
             * Integer.parseInt("10") - Integer.parseInt("3") gives 7, while a blank or non-numeric
             * string makes parseInt throw NumberFormatException.
             */
            private String stock;
            private String usesdStock;

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getUsesdStock() {
                return usesdStock;
            }

            public void setUsesdStock(String usesdStock) {
                this.usesdStock = usesdStock;
            }
        }
    }
}
