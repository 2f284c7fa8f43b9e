/*
 * Stores the home-page HomeBean in a HomeOperation cache as a Gson string, and reads it back as a
 * HomeBean from the same cache.
 */
package com.eldatia.b2b.module.home.model;

import com.eldatia.b2b.databases.business.HomeOperation;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.home_entity.HomeBean;

public class HomeModel {

    private HomeOperation mOperation;

    public HomeModel(){
        mOperation = new HomeOperation();
    }

    public void cacheHomeInfo(HomeBean data){
        // The bean is serialized to a string before it is stored, so the cache holds text and not
        // the object.
        mOperation.setCacheWithoutKey(GsonUtils.parseToString(data));
    }

    public HomeBean getCacheHomeInfo(){
        return mOperation.getFromCacheWithoutKey();
    }
}
