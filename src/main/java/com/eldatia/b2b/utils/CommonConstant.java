/*
 * Keys that name the API hosts and environments, plus a lookup of the app API address through the
 * HostOperation singleton.
 */
package com.eldatia.b2b.utils;

import com.eldatia.b2b.databases.business.HostOperation;

public class CommonConstant {
    //appapi API
    public static final String APPAPI_HOST="appapi_host";
    //dhtmerchantapi API
    public static final String MERCHANTAPI_HOST="merchantapi_host";

    //在不同环境的地址
    public static final String DHT_PGS="dht_pgs";
    public static final String DHT_SAAS="dht_saas";

    public static String getDhtAppApi(){
        return HostOperation.getInstance().getDhtAppApi();
    }
}
