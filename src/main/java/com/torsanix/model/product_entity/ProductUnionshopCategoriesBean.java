/*
 * Wraps the reply that describes the shop a product belongs to: data holds the shop name, a flag
 * for whether a shop description exists, and the shop's categories as id and name pairs.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 商品所属联营店铺及其分类
 */
public class ProductUnionshopCategoriesBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String shopName;
        /**
         * Stored as an int, so a missing value reads as 0, which is not the value 1 that marks a
         * description.
         */
        private int hasDescription; // 1 有商家介绍
        private List<CategoriesBean> categories;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getHasDescription() {
            return hasDescription;
        }

        public void setHasDescription(int hasDescription) {
            this.hasDescription = hasDescription;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        /**
         * This is a separate type from the other CategoriesBean classes with the same fields, so a
         * list of it cannot be mixed with UnionShopListListBean's categories.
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
