package com.eldatia.b2b.app_manager;

/**
 * 记录类型
 */
public interface RecordInterfaces {

    //登陆
    String RECORD_LOGIN = "1";
    //退出登陆
    String RECORD_LOGOUT = "2";
    //商品详情
    String RECORD_PRODUCT_DETAIL = "3";
    //分享商品
    String RECORD_SHARE_PRODUCT = "4";
    //分享活动
    String RECORD_SHARE_ACTIVITY = "5";
    //搜索
    String RECORD_SEARCH = "6";
    //支付
    String RECORD_PAY = "7";
    //活动
    String RECORD_ACTIVITY = "8";
}
