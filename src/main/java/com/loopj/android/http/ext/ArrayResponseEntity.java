/*
 * Response envelope whose JSON "content" array fastjson binds to data, alongside the inherited
 * code and message.
 */
package com.loopj.android.http.ext;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * content 为列表
 */
public class ArrayResponseEntity<T> extends BaseResponseEntity {

    @JSONField(name = "content")
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
