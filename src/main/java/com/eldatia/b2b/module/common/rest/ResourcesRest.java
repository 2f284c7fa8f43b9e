/*
 * Static helpers that post requests for shared resources, such as categories and several kinds of
 * ads, through RestUtils. The caller's HttpResponseHandler handles each response. Each method only
 * assembles parameters. getMoreModuleAD and getShopListAD share one endpoint and differ only by
 * type (2 or 3) and id.
 */
package com.eldatia.b2b.module.common.rest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ext.HttpResponseHandler;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.network_helper.RestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取公共的资源，如产品分类、广告等信息的接口
 */
public class ResourcesRest {
    /**
     * 获取分类信息
     */
    public static void getCategory(Context context, HttpResponseHandler handler) {
        // The category request carries no parameters.
        RequestParams params = new RequestParams();
        RestUtils.post(context, InterfaceValues.CommonInterface.HOME_PAGE_CATEGORY, params, handler);
    }

    /**
     * 获取商城首页广告
     */
    public static void getHomeAD(Context context, HttpResponseHandler handler) {
        Map<String, String> map = new HashMap<>();
        // moduleId is sent as an empty string here, while getAD reads it from local config.
        map.put("moduleId", "");
        RestUtils.post(context, InterfaceValues.CommonInterface.HOME_AD, map, handler);
    }

    /**
     * 获取更多模块广告
     */
    public static void getMoreModuleAD(Context context, HttpResponseHandler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        // id is sent empty for this type.
        map.put("id", "");
        RestUtils.post(context, InterfaceValues.CommonInterface.GET_MORE_MODULE_ADVERT, map, handler);
    }

    /**
     * 获取商家列表广告
     */
    public static void getShopListAD(Context context, HttpResponseHandler handler, String modelID) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        // modelID is passed through unchanged as id.
        map.put("id", modelID);
        RestUtils.post(context, InterfaceValues.CommonInterface.GET_MORE_MODULE_ADVERT, map, handler);
    }

    /**
     * 获取广告图片
     */
    public static void getAD(Context context, HttpResponseHandler handler) {
        Map<String, String> map = new HashMap<>();
        // Reads the value stored under the key "modle_id", spelled as stored, and sends it as
        // moduleId.
        map.put("moduleId", ConfigOperation.getInstance().getTinyDB().getString("modle_id"));
        RestUtils.post(context, InterfaceValues.CommonInterface.HOME_AD, map, handler);
    }
}
