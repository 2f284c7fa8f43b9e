/*
 * Extends BaseEntity with one EmailBean from the common entity package in data, null until setData
 * is called.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.EmailBean;

public class EmailDataBean extends BaseEntity {
    EmailBean data;

    public EmailBean getData() {
        return data;
    }

    public void setData(EmailBean data) {
        this.data = data;
    }
}
