/*
 * Has the same shape as HomeOperation but is typed to HomeV2Bean, and it passes the same store
 * name, cache_home_name, so both DAOs address one store with different bean types.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.home_entity.HomeV2Bean;
import com.torsanix.utils.ext.AppTools;

public class HomeV2Operation extends BasePrefDao<HomeV2Bean> {

    private static final String mCacheName = "cache_home_name";

    public HomeV2Operation() {
        super(mCacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HomeV2Bean.class);
    }
}
