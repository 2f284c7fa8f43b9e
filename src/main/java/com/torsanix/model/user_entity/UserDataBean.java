/*
 * Extends BaseEntity with one UserEntity held in data, read and written through getData and
 * setData.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class UserDataBean extends BaseEntity {
    UserEntity data;

    public UserEntity getData() {
        return data;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }
}
