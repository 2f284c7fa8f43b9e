/*
 * Wraps a WeiXinPayInfoBean, the type PayInfoBean also nests, as a BaseEntity response's data.
 */
package com.torsanix.model.pay_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class WeiXinPayInfoDataBean extends BaseEntity {

    WeiXinPayInfoBean data;

    public WeiXinPayInfoBean getData() {
        return data;
    }

    public void setData(WeiXinPayInfoBean data) {
        this.data = data;
    }
}
