/*
 * Collects HTTP endpoint strings for login and shared uploads, grouped in nested interfaces.
 * GLOBAL_HOST and HOST_PAN_GAO_SHOU are fixed once, from UrlHostUtil, when the interface
 * initializes. Every endpoint except UPLOAD_FILE is built on one of those two hosts.
 */
package com.eldatia.b2b;

import com.eldatia.b2b.utils.UrlHostUtil;

public interface CommonInterfaceValues {
    public static final String GLOBAL_HOST = UrlHostUtil.getGlobalHost();

    public static final String HOST_PAN_GAO_SHOU = UrlHostUtil.getHostPanGaoShou();

    public static final String IMG_HOST = "http://img.mallhost.example/";

    //TODO:登录 注册

    public static interface UserInterface {
        String HOST = GLOBAL_HOST + "life-app-user/apis/";
        /**
         * 初始化TOKEN
         */
        String INIT_TOKEN = HOST + "v2/users/mobile/genSignCode?validSec=30000";
        // 登录
        String LOGIN = HOST_PAN_GAO_SHOU + "v1/login";         //账号登录
        /**
         * This sits under GLOBAL_HOST itself, not under the life-app-user HOST prefix.
         */
        String GET_TOKEN_HOST = GLOBAL_HOST + "v1/shop/merchantpassword/hosts";//获取各主机的token
    }

    //TODO:公共接口
    public interface CommonInterface {
        /**
         * This uses the fixed IMG_HOST, so the UrlHostUtil hosts never change it.
         */
        String UPLOAD_FILE = IMG_HOST + "upload/uploadImg";
        String UPLOAD_CERTIFICATIONINFO = GLOBAL_HOST + "v1/upload/internal";//资质信息上传
    }
}
