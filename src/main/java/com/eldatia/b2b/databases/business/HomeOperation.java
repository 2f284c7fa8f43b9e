/*
 * Gives cached HomeBean data a DAO over the store named cache_home_name, relying only on the
 * generic read and write methods inherited from BasePrefDao.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.home_entity.HomeBean;
import com.torsanix.utils.ext.AppTools;

public class HomeOperation extends BasePrefDao<HomeBean> {

    private static final String mCacheName = "cache_home_name";

    public HomeOperation() {
        super(mCacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HomeBean.class);
    }
}
