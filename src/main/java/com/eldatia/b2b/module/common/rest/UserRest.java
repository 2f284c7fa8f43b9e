/*
 * Sends the logout request for a user id through two HTTP helpers. One is an OkHttp variant keyed
 * by a tag that allows cancellation; the other is context-based and reports through a response
 * handler. Both post the same body built by getLoginOutParams.
 */
package com.eldatia.b2b.module.common.rest;

import android.content.Context;

import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.Callback;

/**
 * 用户相关的公共接口
 */
public class UserRest {

    /**
     * 退出登录（OkHttp，按 tag 取消）
     */
    public static void loginOut(String tag, String userId, Callback callback) {
        OkRestUtils.postJson(tag, B2bInterfaceValues.UserInterface.LOGOUT, getLoginOutParams(userId), callback);
    }

    /**
     * 退出登录（结果由 handler 按事件发出）
     */
    public static void loginOut(Context context, String userId, HttpResponseHandler handler) {
        RestUtils.postJSONMap(context, B2bInterfaceValues.UserInterface.LOGOUT, getLoginOutParams(userId), handler);
    }

    /**
     * Builds a single-entry map {"userId": userId}; a null id is stored as a null value, which
     * HashMap allows.
     */
    private static Map<String, String> getLoginOutParams(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        return params;
    }
}
