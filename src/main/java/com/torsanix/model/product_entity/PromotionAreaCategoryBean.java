/*
 * Wraps the reply for a promotion area's header: data holds the area's categories, each with an
 * id, a name and an image, and a list of adverts, each a picture with a jumpType and string
 * params.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 促销专区的分类与广告
 */
public class PromotionAreaCategoryBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists are null until set, so callers must check for null as well as for empty
         * before calling size().
         */
        private List<CategoriesBean> categories;
        private List<AdvertsBean> adverts;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        public void setAdverts(List<AdvertsBean> adverts) {
            this.adverts = adverts;
        }

        /**
         * Both nested types are Serializable, so a single advert or category can be serialized on
         * its own. DataBean itself is not Serializable, so the whole payload cannot be.
         */
        public static class AdvertsBean implements Serializable {
            private String picUrl;
            private String jumpType;
            /**
             * setParams keeps the list reference it is given, so later changes to that list show
             * up through getParams.
             */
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

        public static class CategoriesBean implements Serializable {
            private String categoryId;
            private String categoryName;
            /**
             * image is a plain String with no format check here, so an empty or null value passes
             * through unchanged.
             */
            private String image;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
