package com.eldatia.b2b.utils;

/**
 * Function: //路由表（暂时用在APP内跳转的统一ClassPath）
 */
public class RoutingTable {

    //区分身份页
    public static final String IdentitySelectionClass = "com.eldatia.b2b.module.identity_selection.activity.IdentitySelectionActivity";

    //登录页
    public static final String LoginClass = "com.eldatia.b2b.module.account.user_mag.activity.LoginActivity";

    //分类页
    public static final String CategoryClass = "com.eldatia.b2b.module.category.activity.CategoryActivity";

    //买家端主页
    public static final String mainClass = "com.eldatia.b2b.module.frame.activity.MainActivity";

    //卖家端主页
    public static final String wholesalerClass = "com.eldatia.b2b.module.frame.activity.WholesalerActivity";

    //买家认证页
    public static final String CertificationBuyerClass = "com.eldatia.b2b.module.account.user_mag.activity.CertificationBuyerActivity";

    //卖家认证页
    public static final String CertificationWholesalersClass = "com.eldatia.b2b.module.account.user_mag.activity.CertificationWholesalersActivity";

    //仓库认证页
    public static final String CertificationWarehouseClass = "com.eldatia.b2b.module.account.user_mag.activity.CertificationWarehouseActivity";

}
