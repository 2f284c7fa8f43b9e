/*
 * Response wrapper on BaseEntity whose data is a list of SkuMessageBean, the list form of
 * CheckSkuStockBean's single item.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.product_entity.SkuMessageBean;

import java.util.List;

public class CheckStockBean extends BaseEntity {

    List<SkuMessageBean> data;

    public List<SkuMessageBean> getData() {
        return data;
    }

    public void setData(List<SkuMessageBean> data) {
        this.data = data;
    }
}
