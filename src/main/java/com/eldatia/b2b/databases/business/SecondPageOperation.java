/*
 * Caches one ActivityBean per activity id as JSON, using the id itself as the preference key
 * through getTinyDB instead of the base class's keyed helpers.
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.AppTools;

/**
 * 二级页面缓存管理类
 */

public class SecondPageOperation extends BasePrefDao<ActivityBeanData.ActivityBean> {

    public SecondPageOperation() {
        super(mCacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), ActivityBeanData.ActivityBean.class);
    }


    /**
     * Being a static constant, it already holds its value when the constructor passes it to the
     * base class, even though it is declared below.
     */
    private static final String mCacheName = "cache_second_page";

    /**
     * 缓存相关数据
     */
    public void cacheData(String activityId, ActivityBeanData.ActivityBean secondPageInfo) {
        // Saving again for the same id replaces the earlier value.
        getTinyDB().putString(activityId, GsonUtils.parseToString(secondPageInfo));
    }

    /**
     * 获取缓存相关数据
     */
    public ActivityBeanData.ActivityBean getCacheData(String activityId) {
        ActivityBeanData.ActivityBean info = null;
        String cacheStr = getTinyDB().getString(activityId);
        // A missing or empty stored string yields null, so callers must handle the no-cache case.
        if (TextUtils.isEmpty(cacheStr)) return info;
        info = GsonUtils.parseFromString(getTinyDB().getString(activityId), ActivityBeanData.ActivityBean.class);
        return info;
    }
}
