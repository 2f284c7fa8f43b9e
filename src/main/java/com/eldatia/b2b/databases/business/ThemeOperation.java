/*
 * Singleton that caches one ThemeInfo as JSON through the base class's key-less setter and getter,
 * with a memory copy in mThemeInfo. getCacheHomeInfo and getTheme load the copy on first use and
 * fall back to a new ThemeInfo. cacheHomeInfo and clearTheme drop the copy, so the next read goes
 * back to the store.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.AppTools;

public class ThemeOperation extends BasePrefDao<ActivityBeanData.ThemeInfo>{

    private static ThemeOperation instance;

    /**
     * 缓存文本名称
     */
    private static final String mCacheName = "cache_home_v3_name";

    /**
     * util调用 ：是否有缓存
     */
    public boolean hasTheme() {
        // While isMock is true, no cache is read at all.
        if (isMock) {
            return true;
        }
        return getCacheHomeInfo() != null;
    }

    public void clearTheme() {
        // The memory copy is dropped before onUpgrade runs, so the next read reloads from the
        // store.
        mThemeInfo = null;
        getInstance().onUpgrade();
    }

    /**
     * 当前缓存数据
     */
    private ActivityBeanData.ThemeInfo mThemeInfo;

    /**
     * 缓存首页对象
     */
    public void cacheHomeInfo(ActivityBeanData.ThemeInfo homeBean) {
        mThemeInfo = null;

        // Writes through the static instance, not this object, so getInstance must have run before
        // this is called.
        instance.setCacheWithoutKey(GsonUtils.parseToString(homeBean));
    }

    public ActivityBeanData.ThemeInfo getCacheHomeInfo() {
        // Also reads through the static instance, with the same requirement as cacheHomeInfo.
        if (mThemeInfo == null)
            mThemeInfo = instance.getFromCacheWithoutKey();
        if (mThemeInfo == null)
            mThemeInfo = new ActivityBeanData.ThemeInfo();
        return mThemeInfo;
    }

    /**
     * 是否mock数据
     */
    private boolean isMock = false;

    public ActivityBeanData.ThemeInfo getTheme() {
        return getCacheHomeInfo();
    }

    public ThemeOperation() {
        super(mCacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), ActivityBeanData.ThemeInfo.class);
    }


    public static ThemeOperation getInstance() {
        synchronized (ThemeOperation.class) {
            if (null == instance)
                instance = new ThemeOperation();
            return instance;
        }
    }

}
