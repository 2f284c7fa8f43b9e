/*
 * Wraps a reply whose data is a List of PoolMerchantEntity, one per merchant. Each holds a storage
 * id and name, a purchasable flag, category names and products.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

/**
 * Reply holding the merchants of a pool.
 */
public class PoolMerchantBean extends BaseEntity {
    private List<PoolMerchantEntity> data;

    public List<PoolMerchantEntity> getData() {
        return data;
    }

    public void setData(List<PoolMerchantEntity> data) {
        this.data = data;
    }

    public static class PoolMerchantEntity {
        /**
         * canBuy is a String here, unlike the int canBuy in UnionShopListListBean, so compare it
         * with equals. A missing value is null rather than 0.
         */
        private String canBuy;
        /**
         * PoolMerchantEntity.Categories names the nested class below; writing plain Categories
         * would name the same type.
         */
        private List<PoolMerchantEntity.Categories> categories;
        private List<ProductBean> products;
        private String storageId;
        private String storageName;

        public String getCanBuy() {
            return canBuy;
        }

        public void setCanBuy(String canBuy) {
            this.canBuy = canBuy;
        }

        public List<PoolMerchantEntity.Categories> getCategories() {
            return categories;
        }

        public void setCategories(List<PoolMerchantEntity.Categories> categories) {
            this.categories = categories;
        }

        public List<ProductBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductBean> products) {
            this.products = products;
        }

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

        /**
         * Holds only a category name, so two categories with the same name cannot be told apart
         * from this object.
         */
        public static class Categories {
            private String categoryName;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
