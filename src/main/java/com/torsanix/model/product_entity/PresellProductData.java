/*
 * Wraps one page of presale products: data holds a total and a list of ProductBean items, read as
 * getData().getList().
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 预售商品列表
 */
public class PresellProductData extends BaseEntity {
    private PresellDataBean data;

    public PresellDataBean getData() {
        return data;
    }

    public void setData(PresellDataBean data) {
        this.data = data;
    }

    public static class PresellDataBean {
        /**
         * Unset fields keep Java defaults, so total is 0 and list is null. Check list for null
         * before iterating.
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
