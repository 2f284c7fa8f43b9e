/*
 * Returns base URLs for the wholesaler, image, account, search and partner services, plus a
 * configuration file address. Each getter passes a release address and a test address to setHost.
 * Both arguments are identical in every getter, so each result is fixed.
 */
package com.eldatia.b2b.utils;

import com.eldatia.b2b.BuildConfig;
import com.eldatia.b2b.databases.business.EnvironmentOperation;

public class UrlUtil {

    /**
     * 全局url 默认正式环境
     */
    public static String getGlobalHost() {
        return setHost("https://wholesaleapi.mall.example/", "https://wholesaleapi.mall.example/");
    }


    /**
     * 判断环境
     */
    private static String setHost(String release, String test) {
        // Chooses the release address when this module's BuildConfig flag is set or the
        // environment store reports test. Because || short-circuits, the store is not queried in
        // release builds.
        return BuildConfig.RELEASE || EnvironmentOperation.getInstance().getEnvironment().isTestEnvironment() ? release : test;
    }

    /**
     * 批发商接口地址 公共url
     */
    public static String getWholesalerHost() {
        return setHost("https://pf-app2.mall.example/", "https://pf-app2.mall.example/");

    }

    /**
     * 图片host
     */
    public static String getImageHost() {
        return setHost("https://img2.mall.example/", "https://img2.mall.example/");

    }


    /**
     * H5合作商
     */
    public static String getH5PartnerHost() {
        return setHost("https://b2b.mall.example/", "https://b2b.mall.example/");
    }

    /**
     * 用户登录
     */
    public static String getUserHost() {
        return setHost("https://account.mall.example/", "https://account.mall.example/");
    }

    public static String getSearchHost() {
        return setHost("https://s1.mall.example/", "https://s1.mall.example/");
    }

    public static String getConHost() {
        // Returns the full address of a JSON file rather than a base host ending in a slash.
        return setHost("https://img2.mall.example/zos/b2bConfig.json", "https://img2.mall.example/zos/b2bConfig.json");
    }
}
