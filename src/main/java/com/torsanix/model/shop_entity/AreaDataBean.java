/*
 * Groups one shop, by storageId and shopName, with its category names and its products. The
 * products sit one level down and are read as getList().getList(), because list is a ListBean
 * wrapper rather than a List.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

/**
 * A shop with its categories and products, shown as an area group.
 */
public class AreaDataBean {
    private List<Category> categories;
    /**
     * Null until set, so check it before calling getList(), or the inner call throws
     * NullPointerException.
     */
    private ListBean list;
    private String shopName;
    private String storageId;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    /**
     * Category holds only a name and no id, so a category can be shown but not looked up by id
     * from this object.
     */
    public static class Category {
        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

    public static class ListBean {
        private List<ProductBean> list;

        public List<ProductBean> getList() {
            return list;
        }

        public void setList(List<ProductBean> list) {
            this.list = list;
        }
    }
}
