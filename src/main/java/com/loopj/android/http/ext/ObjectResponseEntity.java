/*
 * Envelope whose JSON "content" object fastjson binds to data as type T.
 */
package com.loopj.android.http.ext;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * content 为单个对象
 */
public class ObjectResponseEntity<T> extends BaseResponseEntity {

    @JSONField(name = "content")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
