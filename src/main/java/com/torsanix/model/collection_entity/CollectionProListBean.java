/*
 * Response wrapper on BaseEntity whose data is a list of CollectionProBean; the list is null until
 * set.
 */
package com.torsanix.model.collection_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

//我的收藏 列表
public class CollectionProListBean extends BaseEntity {

    List<CollectionProBean> data;

    public List<CollectionProBean> getData() {
        return data;
    }

    public void setData(List<CollectionProBean> data) {
        this.data = data;
    }
}
