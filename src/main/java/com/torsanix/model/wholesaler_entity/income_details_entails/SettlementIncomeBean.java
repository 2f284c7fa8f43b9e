/*
 * Carries the per-product earnings of a settled order: a total count plus a list of ListBean
 * entries. Each entry holds a name, a description, a picture link, a unit price, a sale unit, a
 * quantity and an income. Every member is a plain accessor, and nothing relates total to the list
 * size or income to price and quantity.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import java.util.List;

/**
 * 订单结算收益：各商品的利润
 */
public class SettlementIncomeBean {
    /**
     * Set independently of list, so callers should not assume it equals list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String skuName;
        private String skuDesc;
        private String picUrl;
        private double price;
        private String saleUnit;
        private int quantity;
        /**
         * Held separately from price and quantity. For example, with price 5.0 and quantity 3,
         * income is whatever value was set; nothing here makes it 15.0 or derives any profit from
         * those fields.
         */
        private double income;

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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }
    }
}
