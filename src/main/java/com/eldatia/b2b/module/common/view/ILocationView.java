/*
 * Callbacks the location presenter uses to deliver POI results with their province, city and
 * district, and a single geocoded address.
 */
package com.eldatia.b2b.module.common.view;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.eldatia.b2b.basic_mvp.IBaseView;

import java.util.List;

/**
 * 定位 接口
 */

public interface ILocationView extends IBaseView {

    void onShowSearchView();
    void onHideSearchView();
    void onBindSearchResult(List<PoiItem> data, String province, String city, String town);

    void onBindGeoLocation(GeocodeAddress address);


}
