/*
 * Response wrapper on BaseEntity whose data is a single SkuMessageBean, null until set.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.product_entity.SkuMessageBean;

public class CheckSkuStockBean extends BaseEntity {

    SkuMessageBean data;

    public SkuMessageBean getData() {
        return data;
    }

    public void setData(SkuMessageBean data) {
        this.data = data;
    }
}
