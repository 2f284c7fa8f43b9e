/*
 * Response wrapper whose data is a list of HotCategory entries. Each entry has a display name, an
 * image, a parent id and three category id fields, one for each category level. Each id field
 * holds a single String, so any splitting into separate ids happens outside this class.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class HotCategoryEntity extends BaseEntity {
    private List<HotCategory> data;

    public List<HotCategory> getData() {
        return data;
    }

    public void setData(List<HotCategory> data) {
        this.data = data;
    }

    public static class HotCategory {
        /**
         * None of the fields has a default, so any key missing from the payload reads back as
         * null.
         */
        private String categoryName;
        private String image;
        private String parentId;

        //品类
        //一级分类ID集合
        private String categoryNo1Array;
        //二级ID数组
        private String categoryNo2Array;
        //三级Id数组
        private String categoryNo3Array;


        /**
         * The three getter and setter pairs store and return the raw string unchanged; no parsing,
         * trimming or empty-to-null conversion happens here.
         */
        public String getCategoryNo1Array() {
            return categoryNo1Array;
        }

        public void setCategoryNo1Array(String categoryNo1Array) {
            this.categoryNo1Array = categoryNo1Array;
        }

        public String getCategoryNo2Array() {
            return categoryNo2Array;
        }

        public void setCategoryNo2Array(String categoryNo2Array) {
            this.categoryNo2Array = categoryNo2Array;
        }

        public String getCategoryNo3Array() {
            return categoryNo3Array;
        }

        public void setCategoryNo3Array(String categoryNo3Array) {
            this.categoryNo3Array = categoryNo3Array;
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

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
