/*
 * Carries the results of a category search as a list of DataBean entries on top of BaseEntity.
 * Each entry holds a combined name plus the id and name for each of three category levels. The
 * fields are public and also have get/set pairs, so they can be read or written either way.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类搜索结果
 */
public class CommodityReleaseSortSearchBean extends BaseEntity {
    /**
     * Public as well as wrapped by accessors. A direct write bypasses the setter, but the setter
     * only assigns anyway, so both ways give the same result.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The level 1, 2 and 3 ids and names are independent Strings. Nothing here checks that
         * name matches them, or that an entry with level 3 set also has levels 1 and 2 set.
         */
        public String name; // 三级分类拼成的名称
        public String categoryId1;
        public String categoryName1;
        public String categoryId2;
        public String categoryName2;
        public String categoryId3;
        public String categoryName3;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategoryId1() {
            return categoryId1;
        }

        public void setCategoryId1(String categoryId1) {
            this.categoryId1 = categoryId1;
        }

        public String getCategoryName1() {
            return categoryName1;
        }

        public void setCategoryName1(String categoryName1) {
            this.categoryName1 = categoryName1;
        }

        public String getCategoryId2() {
            return categoryId2;
        }

        public void setCategoryId2(String categoryId2) {
            this.categoryId2 = categoryId2;
        }

        public String getCategoryName2() {
            return categoryName2;
        }

        public void setCategoryName2(String categoryName2) {
            this.categoryName2 = categoryName2;
        }

        public String getCategoryId3() {
            return categoryId3;
        }

        public void setCategoryId3(String categoryId3) {
            this.categoryId3 = categoryId3;
        }

        public String getCategoryName3() {
            return categoryName3;
        }

        public void setCategoryName3(String categoryName3) {
            this.categoryName3 = categoryName3;
        }
    }
}
