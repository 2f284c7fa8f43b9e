/*
 * Wraps one page of promotion area products: data holds a total and a ProductBean list, read as
 * getData().getList().
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 促销专区商品列表
 */
public class PromotionAreaListBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total is stored, not derived from list; a page of 10 items can carry a total of 35.
         * Unset, it reads as 0 and list reads as null.
         */
        private int total;
        private List<ProductBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ProductBean> getList() {
            return list;
        }

        public void setList(List<ProductBean> list) {
            this.list = list;
        }
    }
}
