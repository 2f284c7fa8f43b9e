/*
 * Same cache flow as the first home model, but for HomeV2Bean through a HomeV2Operation, so the V1
 * and V2 home data are stored separately.
 */
package com.eldatia.b2b.module.home.model;

import com.eldatia.b2b.databases.business.HomeV2Operation;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.home_entity.HomeV2Bean;

public class HomeV2Model {

    private HomeV2Operation mOperation;

    public HomeV2Model(){
        mOperation = new HomeV2Operation();
    }

    public void cacheHomeInfo(HomeV2Bean data){
        // Converted to a Gson string first; getCacheHomeInfo then reads the HomeV2Bean back from
        // the operation.
        mOperation.setCacheWithoutKey(GsonUtils.parseToString(data));
    }

    public HomeV2Bean getCacheHomeInfo(){
        return mOperation.getFromCacheWithoutKey();
    }
}
