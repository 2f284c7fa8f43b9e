/*
 * Package-private holder of preference key strings, reachable publicly through ConstantValues.
 */
package com.eldatia.b2b.constant;

/**
 * 记录b2b相关SP
 */
interface SP {

    String GUIDE_MAIN = "guide_main";

    String COMMODITY_DRAY_HINT = "commodity_dray_hint";
    String COMMODITY_SORT = "COMMODITY_SORT";
    String GUIDE_STORE = "guide_store";
}
