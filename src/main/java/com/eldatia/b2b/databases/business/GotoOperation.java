/*
 * Singleton over the "cache_goto" store, reset when the app version code grows, that keeps one
 * GotoBean as JSON under "cache_goto_bean"; getGotoBean never returns null.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.GotoBean;
import com.torsanix.utils.ext.AppTools;

public class GotoOperation extends BasePrefDao<GotoBean> {
    private static final String CACHE_NAME = "cache_goto";
    private static GotoOperation instance = null;

    private GotoOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), GotoBean.class);
    }

    public static GotoOperation getInstance() {
        synchronized (GotoOperation.class) {
            if (instance == null) {
                instance = new GotoOperation();
            }
            return instance;
        }
    }

    public void setGotoBean(GotoBean gotoBean) {
        // A null bean is ignored, so the previously stored one stays in place.
        if (gotoBean != null) {
            setCacheWithKey("cache_goto_bean", GsonUtils.parseToString(gotoBean));
        }
    }

    public GotoBean getGotoBean() {
        GotoBean bean = getFromCacheWithKey("cache_goto_bean");
        if (bean == null) {
            // The empty fallback is not saved, so each call made while nothing is stored builds a
            // new bean.
            bean = new GotoBean();
        }
        return bean;
    }
}
