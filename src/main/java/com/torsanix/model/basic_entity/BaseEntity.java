/*
 * Base of the reply classes: status and message are plain strings, so a success check compares
 * text, not numbers, and both stay null until set.
 */
package com.torsanix.model.basic_entity;

import java.io.Serializable;

/**
 * 接口返回的公共字段：status 为 "1" 表示成功，message 为提示信息。
 * 子类各自加上 data。
 */
public class BaseEntity implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
