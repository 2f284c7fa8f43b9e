/*
 * Models a merchant list reply as a BaseEntity whose payload, DataBeanX, holds a total, a list of
 * banner entries named data and a list of merchant entries named list. Each merchant entry carries
 * store details, a delivery area, a distance, an album, a public expand flag for the screen, and a
 * ProductInfoBean. The skus list of that ProductInfoBean holds the recommended products. The
 * classes are value holders only.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

/**
 * 商家列表：data 中 data 为轮播图，list 为商家
 */
public class BusinessListBean extends BaseEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The name data appears at two levels. getData on the outer bean returns this DataBeanX, while
     * getData here returns the banner list. So reply.getData().getData() reaches the banners and
     * reply.getData().getList() reaches the merchants.
     */
    public static class DataBeanX {
        /**
         * A separate int that reads 0 when unset. It is not computed from either list.
         */
        private int total;
        private List<DataBean> data;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One banner, holding an image URL, an H5 string and an isJump enum. Which of these gets
         * used is up to the caller.
         */
        public static class DataBean {
            private String imgUrl;
            private String h5;
            private EnumSBean isJump; // value 为跳转类型

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getH5() {
                return h5;
            }

            public void setH5(String h5) {
                this.h5 = h5;
            }

            public EnumSBean getIsJump() {
                return isJump;
            }

            public void setIsJump(EnumSBean isJump) {
                this.isJump = isJump;
            }
        }

        public static class ListBean {
            private String storageId;
            private String storageName;
            private String storageProfile;
            private String imgUrl;
            private String area; // 配送区域
            /**
             * The distance is a String, so sorting merchants by distance needs parsing first.
             */
            private String distance;
            private List<String> storageAlbum;
            private ProductInfoBean product; // 商家的推荐商品
            /**
             * This is the only screen-state flag here. Unlike BusinessItemListBean entries, these
             * entries have no selection flag.
             */
            public boolean isExpand; // 相册是否展开，仅界面状态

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

            public String getStorageProfile() {
                return storageProfile;
            }

            public void setStorageProfile(String storageProfile) {
                this.storageProfile = storageProfile;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public List<String> getStorageAlbum() {
                return storageAlbum;
            }

            public void setStorageAlbum(List<String> storageAlbum) {
                this.storageAlbum = storageAlbum;
            }

            public ProductInfoBean getProduct() {
                return product;
            }

            public void setProduct(ProductInfoBean product) {
                this.product = product;
            }

            /**
             * Wraps the recommended products in an object with a skus list instead of holding the
             * list directly. Callers therefore go through product and then skus, and must allow
             * for null at either step.
             */
            public static class ProductInfoBean {
                private List<ProductBean> skus;

                public List<ProductBean> getSkus() {
                    return skus;
                }

                public void setSkus(List<ProductBean> skus) {
                    this.skus = skus;
                }
            }
        }
    }
}
