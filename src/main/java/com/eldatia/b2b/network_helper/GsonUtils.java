/*
 * Converts objects to and from JSON strings through FastJson's static JSON methods.
 */
package com.eldatia.b2b.network_helper;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 与对象互转，统一使用 FastJson（与接口回调的解析一致）
 */
public class GsonUtils {

    public static String parseToString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 返回类型由接收处决定，clazz 可以是 Class&lt;?&gt;（如泛型缓存类里保存的类型）
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseFromString(String json, Class<?> clazz) {
        // Because of the unchecked cast, a mismatch between clazz and the caller's T shows up as a
        // ClassCastException where the result is assigned, not here.
        return (T) JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArrayFromString(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
