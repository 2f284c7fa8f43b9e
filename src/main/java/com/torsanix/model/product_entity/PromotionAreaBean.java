/*
 * Wraps a promotion area reply whose data holds two parts: a product page reused from
 * ProductsListBean and a list of adverts. Products are read through getData().getList().getList(),
 * the count through getData().getList().getTotal(), and the adverts through
 * getData().getAdverts().
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 专区商品：data.list 为分页商品，adverts 为专区广告
 */
public class PromotionAreaBean extends BaseEntity {
    private ProductInfoBean data;

    public ProductInfoBean getData() {
        return data;
    }

    public void setData(ProductInfoBean data) {
        this.data = data;
    }

    public static class ProductInfoBean {
        /**
         * Despite its name, this holds a whole page object, not a List. It is null until set, so
         * check it before reading its inner list.
         */
        private ProductsListBean.ProductInfoBean list;
        private List<AdvertsBean> adverts;

        public ProductsListBean.ProductInfoBean getList() {
            return list;
        }

        public void setList(ProductsListBean.ProductInfoBean list) {
            this.list = list;
        }

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        public void setAdverts(List<AdvertsBean> adverts) {
            this.adverts = adverts;
        }

        /**
         * Has the same three fields as PromotionAreaCategoryBean's AdvertsBean but is a distinct
         * type, so one cannot be assigned to the other without copying each field.
         */
        public static class AdvertsBean implements Serializable {
            private String picUrl;
            private String jumpType;
            private List<String> params;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public List<String> getParams() {
                return params;
            }

            public void setParams(List<String> params) {
                this.params = params;
            }
        }
    }

    /**
     * A Serializable pair of category id and name. It is nested here but is separate from the data
     * tree above.
     */
    public static class PromotionCategory implements Serializable {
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
