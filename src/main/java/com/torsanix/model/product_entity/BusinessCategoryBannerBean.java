/*
 * Holds the content of a second-level category page: a list of banner image strings and a list of
 * categories, each with a string id and a name.
 */
package com.torsanix.model.product_entity;

import java.util.List;

/**
 * 二级分类页的轮播图与分类
 */
public class BusinessCategoryBannerBean {
    /**
     * Banners are bare strings with no link or jump data, unlike the banner entries in
     * BusinessListBean.
     */
    private List<String> banners;
    private List<CategorysBean> categorys;

    public List<String> getBanners() {
        return banners;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<CategorysBean> categorys) {
        this.categorys = categorys;
    }

    /**
     * The id is a String, so comparing two ids needs equals rather than ==.
     */
    public static class CategorysBean {
        private String id;
        private String categoryName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
