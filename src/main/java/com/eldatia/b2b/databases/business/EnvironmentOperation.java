/*
 * Persists one EnvironmentBean as JSON under "environment" in the "cache_environment" store, which
 * is reset when the app version code grows. getEnvironment returns the stored bean, or creates,
 * saves and returns a default one when nothing is stored.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.EnvironmentBean;
import com.torsanix.utils.ext.AppTools;

public class EnvironmentOperation extends BasePrefDao<EnvironmentBean> {

    private static EnvironmentOperation instance = null;
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String CACHE_NAME = "cache_environment";
    public EnvironmentOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance()
                .getContext()), EnvironmentBean.class);
    }

    public static EnvironmentOperation getInstance() {
        if (instance == null) {
            synchronized (EnvironmentOperation.class) {
                instance = new EnvironmentOperation();
            }
        }
        return instance;
    }

    public void setEnvironment(EnvironmentBean entity) {
        // The whole bean is re-serialized and replaces the previous entry.
        setCacheWithKey(KEY_ENVIRONMENT, GsonUtils.parseToString(entity));
    }

    public EnvironmentBean getEnvironment() {
        EnvironmentBean entity;
        // Saving the default here means later calls read the same defaults back from the store
        // instead of building a new bean each time.
        if (getFromCacheWithKey(KEY_ENVIRONMENT) == null) {
            entity = new EnvironmentBean();
            setEnvironment(entity);
        } else {
            entity = getFromCacheWithKey(KEY_ENVIRONMENT);
        }
        return entity;
    }

}
