/*
 * Caches a city list, a PlaceInfoBean, through an AddressCityOperation as one JSON value stored
 * without a key, ignores null input, and reads the value back through getCacheCities.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.PlaceInfoBean;

public class PlaceModel {
    private AddressCityOperation mCityOperation;

    public PlaceModel() {
        mCityOperation = new AddressCityOperation();
    }

    public void cacheCities(PlaceInfoBean placeInfoBean) {
        if (placeInfoBean != null)
            mCityOperation.setCacheWithoutKey(GsonUtils.parseToString(placeInfoBean));
    }

    public PlaceInfoBean getCacheCities() {
        return mCityOperation.getFromCacheWithoutKey();
    }
}
