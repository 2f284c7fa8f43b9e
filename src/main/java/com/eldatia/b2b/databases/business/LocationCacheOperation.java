/*
 * Gives a cached ReceiveAddressBean a DAO over the store named cache_location_info, using only the
 * generic read and write methods BasePrefDao provides.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.utils.ext.AppTools;

public class LocationCacheOperation extends BasePrefDao<ReceiveAddressBean> {
    public LocationCacheOperation() {
        super("cache_location_info", AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), ReceiveAddressBean.class);
    }
}
