/*
 * Stores one LocalAgentBean as JSON under the local_agent key in the store named cache_agent_time
 * and reads it back.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.LocalAgentBean;
import com.torsanix.utils.ext.AppTools;

/**
 * 分销商时间缓存
 */
public class LocalAgentInfoOperation extends BasePrefDao<LocalAgentBean> {
    private static final String mCacheName = "cache_agent_time";
    public LocalAgentInfoOperation() {
        super(mCacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), LocalAgentBean.class);
    }

    public void setLocalAgent(LocalAgentBean localAgentBean) {
        setCacheWithKey("local_agent", GsonUtils.parseToString(localAgentBean));
    }

    public LocalAgentBean getLocalAgent() {
        // Returns a new empty LocalAgentBean when nothing is stored, so callers never get null;
        // changes to that bean are kept only after setLocalAgent is called.
        LocalAgentBean localAgentBean = getFromCacheWithKey("local_agent") == null ? new LocalAgentBean() : getFromCacheWithKey("local_agent");
        return localAgentBean;
    }
}
