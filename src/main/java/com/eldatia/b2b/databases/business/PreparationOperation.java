/*
 * Caches the splash list of AdBean items as a single JSON string under the splashInfo key in the
 * store named cache_ad_info, through one shared instance.
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;

import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.AdBean;

import java.util.List;

public class PreparationOperation extends BasePrefDao<String> {
    private final static String CACHE_NAME = "cache_ad_info";
    private final static String splashInfo = "splashInfo";
    private static PreparationOperation instance;


    public static PreparationOperation getInstance() {
        synchronized (PreparationOperation.class) {
            if (instance == null) {
                instance = new PreparationOperation();
            }
            return instance;
        }
    }

    private PreparationOperation() {
        // The entry type is String, so reads return the raw JSON that getSplashInfo parses itself;
        // the version passed is a fixed 1, not the app version code the other DAOs here use.
        super(CACHE_NAME, 1, String.class);
    }

    public void saveSplashInfo(List<AdBean> activityBeanData) {
        if (activityBeanData != null) {
            setCacheWithKey(splashInfo, GsonUtils.parseToString(activityBeanData));

        }
    }

    public List<AdBean> getSplashInfo(){
        String json = getFromCacheWithKey(splashInfo);
        // Returns null, not an empty list, when nothing non-empty is stored, so callers must check
        // before iterating.
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils.parseArrayFromString(json, AdBean.class);
        }
        return null;
    }

}
