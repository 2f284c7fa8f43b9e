/*
 * Adds a code string and a payload of type T to whatever BaseEntity already carries; both fields
 * stay null until their setters run.
 */
package com.torsanix.model.basic_entity;

/**
 * 带类型 data 的返回：{"status","message","code","data"}
 */
public class Result<T> extends BaseEntity {

    private String code;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
