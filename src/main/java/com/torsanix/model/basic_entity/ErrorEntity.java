/*
 * Carries a failure's status, message, code and raw data as plain strings; the three-argument
 * constructor fills all but data, which only setData sets.
 */
package com.torsanix.model.basic_entity;

/**
 * 请求失败时交给 onError 的信息：服务端返回的 status/message/code/data，
 * 或本地生成的错误（如 status "10000" 网络不可用）
 */
public class ErrorEntity {

    private String status;
    private String message;
    private String code;
    /**
     * 附带的数据原文（JSON），如 status "2" 时售罄的商品列表
     */
    private String data;

    /**
     * Leaves every field null, for callers that fill it through the setters.
     */
    public ErrorEntity() {
    }

    public ErrorEntity(String status, String message, String code) {
        this.status = status;
        this.message = message;
        this.code = code;
    }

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
