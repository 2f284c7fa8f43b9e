/*
 * Gives a cached RechargeHisBean a DAO over the store named cache_recharge_his, relying only on
 * the generic read and write methods inherited from BasePrefDao.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.user_entity.RechargeHisBean;
import com.torsanix.utils.ext.AppTools;

public class RechargeHistroyOperation extends BasePrefDao<RechargeHisBean> {
    private static final String CACHE_NAME = "cache_recharge_his";

    public RechargeHistroyOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), RechargeHisBean.class);
    }
}
