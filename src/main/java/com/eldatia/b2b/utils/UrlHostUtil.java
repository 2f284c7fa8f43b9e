/*
 * Supplies base URLs for the backend services and web pages, with each getter passing a release
 * address and a test address to setHost. Every getter passes the same string for both, so each
 * returned value is fixed.
 */
package com.eldatia.b2b.utils;

import com.eldatia.b2b.databases.business.EnvironmentOperation;
import com.eldatia.common.BuildConfig;

public class UrlHostUtil {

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
        // Picks the release address when the build flag is set or the stored environment reports
        // test. In release builds the environment store is never queried because ||
        // short-circuits.
        return BuildConfig.RELEASE || EnvironmentOperation.getInstance().getEnvironment().isTestEnvironment() ? release : test;
    }

    /**
     * app 找货
     */
    public static String getHostPanGaoShou() {
        return setHost("https://pgs-appapi.mall.example/", "https://pgs-appapi.mall.example/");
    }

    /**
     * H5 商城
     */
    public static String getH5Host() {
        return setHost("https://m.mall.example/", "https://m.mall.example/");
    }

    /**
     * H5 withdrawal 会员提现
     */
    public static String getH5WithdrawHost() {
        return setHost("https://m.mall.example/", "https://m.mall.example/");
    }

    /**
     * H5 partner 会员中心
     */
    public static String getH5PartnerHost() {
        return setHost("https://b2b.mall.example/", "https://b2b.mall.example/");
    }

    /**
     * B2B WMS首页
     */
    public static String getH5WMSHOST() {
        return setHost("https://wms.mall.example/", "https://wms.mall.example/");
    }
}
