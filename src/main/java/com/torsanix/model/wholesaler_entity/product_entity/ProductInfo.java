/*
 * Wraps a merchant product's editable details on top of BaseEntity. data holds a DataBean with
 * ids, names, images, three category levels, units, prices and stock. DataBean.transTo copies part
 * of that into a ProductDetailInfoBean.ProductDetailBean, renaming some fields and parsing the
 * carton quantity. Prices stay Strings throughout; only stock and the parsed unit quantity are
 * ints.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.product_entity.ProductDetailInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家商品详情（编辑用）
 */
public class ProductInfo extends BaseEntity {
    /**
     * Null until it is set, and transTo lives on DataBean, so callers must check data before
     * converting.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so an instance can be passed whole. Every String field starts as null and
     * stock starts as 0 until set.
     */
    public static class DataBean implements Serializable {
        private String productId;
        private String skuCode;
        private String skuName;
        private String skuDesc;
        private String gbCode;
        private String logo;
        private List<String> images;
        private String h5Url; // 商品详情页
        /**
         * The category, carton and some price fields are public while the rest are private; both
         * kinds also have get/set pairs.
         */
        public String bigCategory;
        public String bigCategoryName;
        public String midCategory;
        public String midCategoryName;
        public String smallCategory;
        public String smallCategoryName;
        private String minUnit;
        public String cartonUnit;
        /**
         * A String even though transTo needs a whole number. A value like "12" parses, while null,
         * empty, "1.5" or "abc" make transTo fall back to 1.
         */
        public String cartonUnitQuantity;
        private String sellUnit;
        private String originalPrice;
        private String minUnitPrice;
        public String cartonUnitPrice;
        public String suggestPrice;
        /**
         * A primitive int, so a stock that was never set reads as 0, and transTo passes that 0 on.
         */
        private int stock;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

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

        public String getGbCode() {
            return gbCode;
        }

        public void setGbCode(String gbCode) {
            this.gbCode = gbCode;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getBigCategory() {
            return bigCategory;
        }

        public void setBigCategory(String bigCategory) {
            this.bigCategory = bigCategory;
        }

        public String getBigCategoryName() {
            return bigCategoryName;
        }

        public void setBigCategoryName(String bigCategoryName) {
            this.bigCategoryName = bigCategoryName;
        }

        public String getMidCategory() {
            return midCategory;
        }

        public void setMidCategory(String midCategory) {
            this.midCategory = midCategory;
        }

        public String getMidCategoryName() {
            return midCategoryName;
        }

        public void setMidCategoryName(String midCategoryName) {
            this.midCategoryName = midCategoryName;
        }

        public String getSmallCategory() {
            return smallCategory;
        }

        public void setSmallCategory(String smallCategory) {
            this.smallCategory = smallCategory;
        }

        public String getSmallCategoryName() {
            return smallCategoryName;
        }

        public void setSmallCategoryName(String smallCategoryName) {
            this.smallCategoryName = smallCategoryName;
        }

        public String getMinUnit() {
            return minUnit;
        }

        public void setMinUnit(String minUnit) {
            this.minUnit = minUnit;
        }

        public String getCartonUnit() {
            return cartonUnit;
        }

        public void setCartonUnit(String cartonUnit) {
            this.cartonUnit = cartonUnit;
        }

        public String getCartonUnitQuantity() {
            return cartonUnitQuantity;
        }

        public void setCartonUnitQuantity(String cartonUnitQuantity) {
            this.cartonUnitQuantity = cartonUnitQuantity;
        }

        public String getSellUnit() {
            return sellUnit;
        }

        public void setSellUnit(String sellUnit) {
            this.sellUnit = sellUnit;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getMinUnitPrice() {
            return minUnitPrice;
        }

        public void setMinUnitPrice(String minUnitPrice) {
            this.minUnitPrice = minUnitPrice;
        }

        public String getCartonUnitPrice() {
            return cartonUnitPrice;
        }

        public void setCartonUnitPrice(String cartonUnitPrice) {
            this.cartonUnitPrice = cartonUnitPrice;
        }

        public String getSuggestPrice() {
            return suggestPrice;
        }

        public void setSuggestPrice(String suggestPrice) {
            this.suggestPrice = suggestPrice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * 转成买家商品详情的结构，供商品详情页展示。每次调用返回新对象。
         */
        public ProductDetailInfoBean.ProductDetailBean transTo() {
            // Fields not set below, such as originalPrice, cartonUnitPrice, suggestPrice and every
            // category field, are left at whatever defaults the new bean has.
            ProductDetailInfoBean.ProductDetailBean bean = new ProductDetailInfoBean.ProductDetailBean();
            bean.setProductId(productId);
            bean.setSkuCode(skuCode);
            // Some names change on the way across: skuName becomes productName, logo becomes
            // image, minUnit becomes saleUnit, and minUnitPrice becomes wholesalePrice.
            bean.setProductName(skuName);
            bean.setSkuDesc(skuDesc);
            bean.setGbCode(gbCode);
            bean.setImage(logo);
            bean.setStock(stock);
            bean.setSaleUnit(minUnit);
            bean.setCartonUnit(cartonUnit);
            bean.setSellUnit(sellUnit);
            bean.setWholesalePrice(minUnitPrice);
            // parseInt accepts only an optional sign followed by digits. So "24" gives 24 and "-3"
            // gives -3, while null, "", " 24" or "2.0" throw NumberFormatException.
            try {
                bean.setUnitQuantity(Integer.parseInt(cartonUnitQuantity));
            } catch (NumberFormatException e) {
                // A missing or unparsable cartonUnitQuantity yields a unit quantity of 1 instead
                // of letting the exception escape.
                bean.setUnitQuantity(1);
            }
            ProductDetailInfoBean.ProductDetail detail = new ProductDetailInfoBean.ProductDetail();
            // Copies images into a new ArrayList, so later edits to either list do not affect the
            // other. A null images list becomes an empty list, so the detail never receives null
            // here.
            detail.setBigPicture(images == null ? new ArrayList<String>() : new ArrayList<>(images));
            // Passed through as is, so it may be null.
            detail.setH5Url(h5Url);
            bean.setProductDetail(detail);
            return bean;
        }
    }
}
