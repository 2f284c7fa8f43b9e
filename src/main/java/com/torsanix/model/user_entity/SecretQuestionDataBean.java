/*
 * Extends BaseEntity with one UserEntity.SecretQuestion value held in data, null until setData is
 * called.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class SecretQuestionDataBean extends BaseEntity {
    UserEntity.SecretQuestion data;

    public UserEntity.SecretQuestion getData() {
        return data;
    }

    public void setData(UserEntity.SecretQuestion data) {
        this.data = data;
    }
}
