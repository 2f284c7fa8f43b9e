/*
 * Wraps a single DataBean whose only content is a list of DingdanBean entries, both set and
 * returned by reference with no checks.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding a page of the buyer's orders.
 */
public class OrderListBean extends BaseEntity {
    /**
     * Null until set, and the inner list may also be null, so reading entries needs two checks.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DingdanBean> list;

        public List<DingdanBean> getList() {
            return list;
        }

        public void setList(List<DingdanBean> list) {
            this.list = list;
        }
    }
}
