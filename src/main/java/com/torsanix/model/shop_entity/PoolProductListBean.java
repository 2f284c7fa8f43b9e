/*
 * Wraps one page of a pool category's products: data holds the ProductBean list and a total count.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

/**
 * Reply holding a page of products of a pool category.
 */
public class PoolProductListBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ProductBean> list;
        /**
         * total is stored, not computed from list; a page of 20 items can carry a total of 57. An
         * unset total reads as 0.
         */
        private int total;

        public List<ProductBean> getList() {
            return list;
        }

        public void setList(List<ProductBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
