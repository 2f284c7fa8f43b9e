/*
 * Wraps a MyPersonBean as the data payload of a BaseEntity response; data stays null until set.
 */
package com.torsanix.model.person_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * 我的个人中心
 */
public class MyPersonDataBean extends BaseEntity {

    MyPersonBean data;

    public MyPersonBean getData() {
        return data;
    }

    public void setData(MyPersonBean data) {
        this.data = data;
    }


}
