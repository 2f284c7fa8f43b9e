package com.eldatia.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.eldatia.common";
  public static final Boolean DEBUG_CATCH = false;
  public static final Boolean DEBUG_LOG = DEBUG_CATCH;
  public static final Boolean DEBUG_TEST = DEBUG_LOG;
  public static final Boolean RELEASE = true;
  public static final String BUILD_TYPE = "release";
  public static final String GLOBAL_HOST = "https://wholesaleapi.retail.example/";
  public static final String H5_HOST = "https://m.retail.example/";
  public static final String H5_PAY_HOST = "https://pay.retail.example/";
  public static final String H5_PARTNER_HOST = "https://b2b.retail.example/";
  public static final String H5_WITHDRAW_HOST = "https://m.retail.example/";
  public static final String HOST_PAN_GAO_SHOU = "https://pgs-appapi.retail.example/";
  public static final String CON_HOST_PAN_GAO_SHOU = "https://img2.retail.example/zos/pgsConfig.json";
  public static final String PURCHASE_HOST = "https://bpsclient.retail.example/";
  public static final String H5_WMS_HOST = "https://wms.retail.example/";
  public static final String release_host_GLOBAL_HOST = "https://wholesaleapi.retail.example/";
  public static final String release_host_h5_host = "https://m.retail.example/";
  public static final String release_host_H5_PARTNER_HOST = "https://b2b.retail.example/";
  public static final String release_host_H5_WITHDRAW_HOST = "https://m.retail.example/";
  public static final String release_host_host_pan_gao_shou = "https://pgs-appapi.retail.example/";
  public static final String release_host_CON_HOST_PAN_GAO_SHOU = "https://img2.retail.example/zos/pgsConfig.json";
  public static final String release_host_H5_WMS_HOST = "https://wms.retail.example/";
}
