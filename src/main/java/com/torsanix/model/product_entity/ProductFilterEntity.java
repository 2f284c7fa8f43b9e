/*
 * A BaseEntity response that adds a list of ProductFilterBean items as its data, with plain get
 * and set access.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

@SuppressWarnings("unused")
public class ProductFilterEntity extends BaseEntity {
    List<ProductFilterBean> data;

    public List<ProductFilterBean> getData() {
        return data;
    }

    public void setData(List<ProductFilterBean> data) {
        this.data = data;
    }

}
