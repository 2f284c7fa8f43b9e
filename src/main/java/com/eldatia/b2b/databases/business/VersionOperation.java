/*
 * Declares a BasePrefDao store named "cache_version_name" for VersionBean, versioned by the app's
 * version code; reading and writing use only the inherited methods.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.utils.ext.AppTools;

public class VersionOperation extends BasePrefDao<VersionBean> {

    public VersionOperation() {
        super("cache_version_name", AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()),  VersionBean.class);
    }
}
