/*
 * Holds the prices and stock count for one combination of spec values, together with the list of
 * spec name and value pairs that make up that combination. The class and its nested BatchStyle
 * implement Serializable, so an instance can go through Java serialization as a whole. That works
 * only while every field value is serializable too, including the List implementation stored in
 * styles.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个规格组合的价格与库存
 */
public class ProductPriceStock implements Serializable {
    private String name; // 规格值组合
    private String logo;
    /**
     * All four prices are plain doubles stored as given; none is derived from another here, so
     * changing one price never updates the others.
     */
    private double originalPrice; // 原价
    private double minUnitPrice; // 批发价（最小单位）
    private double wholesalePrice; // 批发价（箱）
    private double suggestPrice; // 建议零售价
    private int stock;
    /**
     * One entry per spec in the combination, each giving the spec's name and the value chosen for
     * it; null until setStyles is called.
     */
    private List<BatchStyle> styles;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getMinUnitPrice() {
        return minUnitPrice;
    }

    public void setMinUnitPrice(double minUnitPrice) {
        this.minUnitPrice = minUnitPrice;
    }

    public double getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(double wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public double getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(double suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public List<BatchStyle> getStyles() {
        return styles;
    }

    public void setStyles(List<BatchStyle> styles) {
        this.styles = styles;
    }

    public static class BatchStyle implements Serializable {
        private String name; // 规格名
        private String value; // 规格值

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
