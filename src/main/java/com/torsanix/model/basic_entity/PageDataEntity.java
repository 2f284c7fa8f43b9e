/*
 * Generic paged reply: T is the item type of list, total is the overall count, and the inner data
 * stays a raw string for the caller to parse. The reply also keeps its own code besides
 * BaseEntity's status and message.
 */
package com.torsanix.model.basic_entity;

import java.util.List;

/**
 * 分页接口的返回：data 为 {list, total, data}，其中 data 是第一页附带的头部 JSON 原文
 */
public class PageDataEntity<T> extends BaseEntity {

    private String code;
    private PageData<T> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PageData<T> getData() {
        return data;
    }

    public void setData(PageData<T> data) {
        this.data = data;
    }

    public static class PageData<T> {
        private List<T> list;
        /**
         * Reads 0 when never set, which looks the same as an empty result.
         */
        private int total;
        private String data;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
