/*
 * Wraps a list of shops. Unlike the paged replies, data is a List of DataBean with no total. Each
 * DataBean carries a storage id and name, a distance, a purchasable flag, its categories, its
 * products and activity labels.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 联营店铺列表
 */
public class UnionShopListListBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String storageId;
        private String storageName;
        /**
         * distance is kept as text exactly as set; no unit handling or number parsing happens
         * here.
         */
        private String distance;
        /**
         * This is an int, so a missing value reads as 0, the same as out of range. In
         * PoolMerchantEntity, by contrast, canBuy is a String.
         */
        private int canBuy; // 0 不在配送范围
        private List<CategoriesBean> categories;
        private List<ProductBean> products;
        /**
         * Public, so it can be read or replaced directly as well as through getActivities and
         * setActivities. Both paths use the same reference.
         */
        public List<String> activities; // 活动标签

        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getCanBuy() {
            return canBuy;
        }

        public void setCanBuy(int canBuy) {
            this.canBuy = canBuy;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public List<ProductBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductBean> products) {
            this.products = products;
        }

        public List<String> getActivities() {
            return activities;
        }

        public void setActivities(List<String> activities) {
            this.activities = activities;
        }

        /**
         * Separate from ProductUnionshopCategoriesBean's CategoriesBean despite identical fields,
         * so the two cannot share one typed list.
         */
        public static class CategoriesBean {
            private String categoryId;
            private String categoryName;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
