/*
 * Holds one page of merchants under a second-level category, as a total count and a list of
 * entries. Each entry has a store id, name, profile, image and album. Each entry also carries two
 * public boolean flags that hold screen state only and take no part in the server data.
 */
package com.torsanix.model.product_entity;

import java.util.List;

/**
 * 二级分类下的商家列表（分页）
 */
public class BusinessItemListBean {
    /**
     * The total is its own field and reads 0 when unset. It is not derived from the list length.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String storageId;
        private String storageName;
        private String storageProfile; // 商家简介
        private String imageUrl;
        private List<String> storageAlbum; // 商家相册
        /**
         * These public fields bypass the getters and start false, so a freshly built entry is
         * always collapsed and unselected.
         */
        public boolean isExpand; // 相册是否展开，仅界面状态
        public boolean isSelect; // 是否选中，仅界面状态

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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<String> getStorageAlbum() {
            return storageAlbum;
        }

        public void setStorageAlbum(List<String> storageAlbum) {
            this.storageAlbum = storageAlbum;
        }
    }
}
