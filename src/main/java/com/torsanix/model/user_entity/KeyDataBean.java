/*
 * Extends BaseEntity with one KeyBean from the common entity package, held in data.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.KeyBean;

public class KeyDataBean extends BaseEntity {
    KeyBean data;

    public KeyBean getData() {
        return data;
    }

    public void setData(KeyBean data) {
        this.data = data;
    }
}
