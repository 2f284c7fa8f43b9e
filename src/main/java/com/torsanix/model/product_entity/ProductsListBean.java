/*
 * Wraps a paged product reply: data holds a ProductInfoBean with the total count and one page of
 * ProductBean items.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 商品列表（分页）
 */
public class ProductsListBean extends BaseEntity {
    private ProductInfoBean data;

    public ProductInfoBean getData() {
        return data;
    }

    public void setData(ProductInfoBean data) {
        this.data = data;
    }

    /**
     * PromotionAreaBean reuses this nested type for its product page, so changing its fields
     * changes that reply too.
     */
    public static class ProductInfoBean {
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
