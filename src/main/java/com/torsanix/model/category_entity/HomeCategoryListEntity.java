/*
 * Response wrapper on BaseEntity whose data is a list of HomeCategoryListBean, null until set.
 */
package com.torsanix.model.category_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class HomeCategoryListEntity extends BaseEntity {

    private List<HomeCategoryListBean> data;

    public List<HomeCategoryListBean> getData() {
        return data;
    }

    public void setData(List<HomeCategoryListBean> data) {
        this.data = data;
    }
}
