package com.eldatia.b2b;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eldatia.b2b";
  public static final String BUILD_TYPE = "release";
  public static final String MD5 = "2F:0C:8C:D7:42:A6:08:1A:F6:94:CC:C4:E5:2D:8F:AD:CC:66:40:F3";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "3.3.2";
  public static final Boolean DEBUG_CATCH = false;
  public static final Boolean DEBUG_LOG = false;
  public static final Boolean DEBUG_TEST = false;
  public static final Boolean RELEASE = true;
  public static final String CON_HOST = "https://img2.mallhost.example/zos/b2bConfig.json";
  public static final String GLOBAL_HOST = "https://wholesaleapi.mallhost.example/";
  public static final String IMAGE_HOST = "https://img2.mallhost.example/";
  public static final String USER_HOST = "https://account.mallhost.example/";
  public static final String PURCHASE_HOST = "https://bpsclient.mallhost.example/";
  public static final String SEARCH_HOST = "https://s1.mallhost.example/";
  public static final String SOCKET_HOST = "192.168.198.33";
  public static final String SOCKET_PORT = "12306";
  public static final String WHOLESALER_HOST = "https://pf-app2.mallhost.example/";
  public static final String release_host_CON_HOST = "https://img2.mallhost.example/zos/b2bConfig.json";
  public static final String release_host_GLOBAL_HOST = "https://wholesaleapi.mallhost.example/";
  public static final String release_host_IMAGE_HOST = "https://img2.mallhost.example/";
  public static final String release_host_USER_HOST = "https://account.mallhost.example/";
  public static final String release_host_PURCHASE_HOST = "https://bpsclient.mallhost.example/";
  public static final String release_host_SEARCH_HOST = "https://s1.mallhost.example/";
  public static final String release_host_WHOLESALER_HOST = "https://pf-app2.mallhost.example/";
}
