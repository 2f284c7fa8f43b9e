/*
 * Extends BaseEntity with one RegistData value in data, exposed through getData and setData.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class CertificationDataBean extends BaseEntity {
    RegistData data;

    public RegistData getData() {
        return data;
    }

    public void setData(RegistData data) {
        this.data = data;
    }
}
