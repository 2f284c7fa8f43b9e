/*
 * Extends BaseEntity with one MyPersonBean from the person entity package, held in data and null
 * until set.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.person_entity.MyPersonBean;

public class MyPersonDataBean extends BaseEntity {
    MyPersonBean data;

    public MyPersonBean getData() {
        return data;
    }

    public void setData(MyPersonBean data) {
        this.data = data;
    }
}
