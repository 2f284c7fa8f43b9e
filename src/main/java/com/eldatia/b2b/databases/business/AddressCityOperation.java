/*
 * Binds the inherited BasePrefDao cache to PlaceInfoBean in the "cache_logistics_info" store,
 * passing the current app version code so stored places are cleared whenever that code rises above
 * the stored one.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.utils.ext.AppTools;

/**
 * 缓存地址信息
 */
public class AddressCityOperation extends BasePrefDao<PlaceInfoBean> {
    private static final String CACHE_NAME = "cache_logistics_info";

    public AddressCityOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance()
                .getContext
                ()), PlaceInfoBean.class);
    }
}
