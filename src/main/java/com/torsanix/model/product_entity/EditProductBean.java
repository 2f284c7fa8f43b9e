/*
 * Holds a merchant's product while it is being edited: name, subtitle, images, three category
 * levels, an import-order switch, measurement units, SKU options and SKU rows. The fields are
 * plain values with getters and setters. The separate select field holds the sale unit chosen on
 * screen and is transient. Each CartonUnitsBean can be cloned and compared by quantity, so units
 * can be copied before editing and sorted from the smallest unit up.
 */
package com.torsanix.model.product_entity;

import java.util.List;

/**
 * 商家编辑商品的详情，保存时整体转成 JSON 提交
 */
public class EditProductBean {
    private String name;
    private String subTitle;
    private List<String> images;
    /**
     * Each of the three category levels keeps an id and a name as separate strings. Nothing ties
     * an id to its name, so both should be set together.
     */
    private String categoryId1;
    private String categoryName1;
    private String categoryId2;
    private String categoryName2;
    private String categoryId3;
    private String categoryName3;
    private boolean openImportOrder; // 是否开启导入下单
    private List<CartonUnitsBean> cartonUnits; // 计量单位：最小单位与箱规
    /**
     * SKU options and SKU rows are two independent lists of different types, and nothing here
     * keeps them consistent.
     */
    private List<CommodityReleaseSku> skuOptions;
    private List<CommodityReleaseGgBean> skus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCategoryId1() {
        return categoryId1;
    }

    public void setCategoryId1(String categoryId1) {
        this.categoryId1 = categoryId1;
    }

    public String getCategoryName1() {
        return categoryName1;
    }

    public void setCategoryName1(String categoryName1) {
        this.categoryName1 = categoryName1;
    }

    public String getCategoryId2() {
        return categoryId2;
    }

    public void setCategoryId2(String categoryId2) {
        this.categoryId2 = categoryId2;
    }

    public String getCategoryName2() {
        return categoryName2;
    }

    public void setCategoryName2(String categoryName2) {
        this.categoryName2 = categoryName2;
    }

    public String getCategoryId3() {
        return categoryId3;
    }

    public void setCategoryId3(String categoryId3) {
        this.categoryId3 = categoryId3;
    }

    public String getCategoryName3() {
        return categoryName3;
    }

    public void setCategoryName3(String categoryName3) {
        this.categoryName3 = categoryName3;
    }

    public boolean isOpenImportOrder() {
        return openImportOrder;
    }

    public void setOpenImportOrder(boolean openImportOrder) {
        this.openImportOrder = openImportOrder;
    }

    public List<CartonUnitsBean> getCartonUnits() {
        return cartonUnits;
    }

    public void setCartonUnits(List<CartonUnitsBean> cartonUnits) {
        this.cartonUnits = cartonUnits;
    }

    public List<CommodityReleaseSku> getSkuOptions() {
        return skuOptions;
    }

    public void setSkuOptions(List<CommodityReleaseSku> skuOptions) {
        this.skuOptions = skuOptions;
    }

    public List<CommodityReleaseGgBean> getSkus() {
        return skus;
    }

    public void setSkus(List<CommodityReleaseGgBean> skus) {
        this.skus = skus;
    }

    /**
     * 当前选中的销售单位，只在页面中使用，不参与 JSON。
     */
    public transient CartonUnitsBean select;

    /**
     * 计量单位：quantity 为折合最小单位的数量，最小单位为 1
     */
    public static class CartonUnitsBean implements Cloneable, Comparable<CartonUnitsBean> {
        private String name;
        /**
         * An int count of smallest units. For example, a carton of 12 has quantity 12 and the base
         * unit has 1, so compareTo puts the base unit first.
         */
        private int quantity;
        private boolean allowBuy; // 是否作为销售单位

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean isAllowBuy() {
            return allowBuy;
        }

        public void setAllowBuy(boolean allowBuy) {
            this.allowBuy = allowBuy;
        }

        /**
         * Makes a shallow copy through Object.clone. The fields are a String, an int and a
         * boolean, so the copy shares only the immutable name string, and setters on the copy
         * never affect the original.
         */
        @Override
        public CartonUnitsBean clone() {
            try {
                return (CartonUnitsBean) super.clone();
            } catch (CloneNotSupportedException e) {
                // Unreachable because the class implements Cloneable. The checked exception is
                // wrapped in an AssertionError so that clone need not declare it.
                throw new AssertionError(e);
            }
        }

        /**
         * 按折合数量从小到大排列，最小单位在前。
         */
        @Override
        public int compareTo(CartonUnitsBean o) {
            // Uses explicit comparisons rather than subtraction, so extreme quantities cannot
            // overflow. Equal quantities return 0, so two units of the same size sort as equal
            // even when their names or allowBuy flags differ.
            return quantity < o.quantity ? -1 : (quantity == o.quantity ? 0 : 1);
        }
    }
}
