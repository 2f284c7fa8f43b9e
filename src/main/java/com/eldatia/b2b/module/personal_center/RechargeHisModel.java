/*
 * Stores the recharge history bean as a JSON string in RechargeHistroyOperation's keyless cache
 * slot, and reads it back as a bean.
 */
package com.eldatia.b2b.module.personal_center;

import com.eldatia.b2b.databases.business.RechargeHistroyOperation;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.user_entity.RechargeHisBean;

public class RechargeHisModel {
    private RechargeHistroyOperation mHistroyOperation = new RechargeHistroyOperation();

    public void cachePhones(RechargeHisBean beans) {
        // A null bean is skipped, so this call does not overwrite whatever is already cached.
        if (beans != null)
            mHistroyOperation.setCacheWithoutKey(GsonUtils.parseToString(beans));
    }

    public RechargeHisBean getCachePhones() {
        return mHistroyOperation.getFromCacheWithoutKey();
    }
}
