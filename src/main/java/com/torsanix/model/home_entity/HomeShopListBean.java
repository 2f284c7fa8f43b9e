/*
 * Holds one list of ActivityBeanData.ActBean entries, which getList and setList return and assign
 * as-is.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class HomeShopListBean {
    List<ActivityBeanData.ActBean> list;

    public List<ActivityBeanData.ActBean> getList() {
        return list;
    }

    public void setList(List<ActivityBeanData.ActBean> list) {
        this.list = list;
    }
}
