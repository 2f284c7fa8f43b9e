/*
 * Binds the base preference store to a cache for AgentBean values and adds no methods, so reads
 * and writes go through the inherited ones.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.home_entity.AgentBean;
import com.torsanix.utils.ext.AppTools;

public class ShareOperation extends BasePrefDao<AgentBean>{

    private static final String cacheName = "cache_share_info";

    public ShareOperation() {
        super(cacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), AgentBean.class);
    }
}
