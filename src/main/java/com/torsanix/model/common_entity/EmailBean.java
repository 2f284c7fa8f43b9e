/*
 * Holds one email string, null until set, with no validation.
 */
package com.torsanix.model.common_entity;

/**
 * 被抽取邮箱账号信息
 */
public class EmailBean {

    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
