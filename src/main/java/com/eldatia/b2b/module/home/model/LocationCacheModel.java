/*
 * Caches a ReceiveAddressBean in a LocationCacheOperation as a Gson string and returns it as a
 * typed bean on read.
 */
package com.eldatia.b2b.module.home.model;

import com.eldatia.b2b.databases.business.LocationCacheOperation;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.user_entity.ReceiveAddressBean;

public class LocationCacheModel {
    private LocationCacheOperation mOperation;

    public LocationCacheModel(){
        mOperation = new LocationCacheOperation();
    }

    public void cacheLocationInfo(ReceiveAddressBean data){
        // Each call passes one serialized address to setCacheWithoutKey.
        mOperation.setCacheWithoutKey(GsonUtils.parseToString(data));
    }

    public ReceiveAddressBean getCacheLocation(){
        return mOperation.getFromCacheWithoutKey();
    }
}
