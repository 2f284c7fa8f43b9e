/*
 * Drives a location picker through AMap search services and reports to an ILocationView. onCreate
 * must run first because it creates the GeocodeSearch that two flows share: coordinates go through
 * searchPoiItem to onRegeocodeSearched, and an address goes through getLocationByAddress to
 * onGeocodeSearched. Keywords go through searchPoiWithKey to onPoiSearched. Both POI flows end in
 * onBindSearchResult, while geocoding ends in onBindGeoLocation. Device positioning is handed to
 * the LocationUtils singleton.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.common.view.ILocationView;
import com.eldatia.b2b.utils.LocationUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理定位
 */

public class LocationSelectPresenter  extends BasePresenter<ILocationView> implements
        PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private Context context;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;
    /**
     * Created in onCreate, so searchPoiItem and getLocationByAddress need onCreate to have run
     * first.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Map target that the view stores and reads back; none of the search methods here read it.
     */
    private  LatLng mCurrentTarget;
    public LocationSelectPresenter(Context context, ILocationView view) {
        super(context,view);
        this.context=context;
    }


    @Override
    public void onCreate() {
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onDestroy() {

    }

    public LatLng getCurrentTarget() {
        return mCurrentTarget;
    }

    public void setmCurrentTarget(LatLng target) {
        this.mCurrentTarget=target;
    }

    /**
     * 地图高度
     */
    public void calculateHeight(RelativeLayout mRelLayMap){
        // Sets the map container to full width and one third of the display height, so a 1920 px
        // tall display gives 640 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UIHelper.getDisplayHeight()/3);
        mRelLayMap.setLayoutParams(param);
    }


    /**
     * 定位自己所在的位置
     * @param callback
     */
    public void locateCurrentPosition(LocationUtils.LocationCallbackV2 callback,boolean isLocation){
        // The loading view is shown even when isLocation is false, and in that case no location
        // request starts.
        mViewCallback.showPageLoadingView();
        if(isLocation){
            LocationUtils.getInstance().startLocation(callback);
        }

    }

    public void stopLocation(){
        LocationUtils.getInstance().stopLocation();
    }



    /**
     * 地址输入提示
     */
    public void searchPoiWithKey(String newText,String cltName){
        // Each call builds a new query and PoiSearch, replacing the previous ones. The search is
        // limited to the given city and asks for the first page of 20, and the result arrives
        // asynchronously in onPoiSearched.
        query = new PoiSearch.Query(newText, "", cltName);
        query.setPageSize(20); // 分页查询，每页20条数据
        query.setPageNum(0);// 第0页，默认为第0页
        query.setCityLimit(true);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 根据坐标搜索周边地址
     *
     * @param latLonPoint
     */
    public void searchPoiItem(LatLng latLonPoint) {
        mViewCallback.showPageLoadingView();
        // Converts the map LatLng into the services LatLonPoint type. The reverse-geocode result
        // arrives in onRegeocodeSearched.
        LatLonPoint latlng=new LatLonPoint(latLonPoint.latitude, latLonPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latlng, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }

    public void getLocationByAddress(String address,String cityCode){
        mViewCallback.showPageLoadingView();
        // Geocodes the address within cityCode; the answer arrives in onGeocodeSearched.
        GeocodeQuery query  = new GeocodeQuery(address,cityCode);
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null result only hides the loading view, so the list is not rebound.
        if (result == null) {
            mViewCallback.hidePageLoadingView();
            return;
        }
        List<PoiItem> data= result.getPois();
        String city= "";
        String province= "";
        String town= "";
        // Province, city and district come from the first POI. With no POIs all three stay empty
        // strings, but the empty list is still bound.
        if(!ListUtils.isEmpty(data)){
            city=data.get(0).getCityName();
            province=data.get(0).getProvinceName();
            town=data.get(0).getAdName();
        }

        mViewCallback.onBindSearchResult(data, province,city, town);
        mViewCallback.hidePageLoadingView();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        String city="";
        String province="";
        String town="";
        if (regeocodeResult != null) {
            // A missing address gives the view an empty list instead of null.
            List<PoiItem> data=regeocodeResult.getRegeocodeAddress() == null
                    ? new ArrayList<PoiItem>() : regeocodeResult.getRegeocodeAddress().getPois();

            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();

            if(null != address){
                // When the city is empty but the province is not, the province is copied into
                // city, so city "" with province "P" binds city "P" and province "P".
                if(TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getCity())
                        && !TextUtils.isEmpty(
                        regeocodeResult.getRegeocodeAddress().getProvince())){
                    regeocodeResult.getRegeocodeAddress().setCity
                            (regeocodeResult.getRegeocodeAddress().getProvince());
                }

                city=regeocodeResult.getRegeocodeAddress().getCity();
                province= regeocodeResult.getRegeocodeAddress().getProvince();
                town=regeocodeResult.getRegeocodeAddress().getDistrict();
            }
            mViewCallback.onBindSearchResult(data, province,city, town);

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only the first geocoded address is passed to the view; an empty list binds nothing.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            mViewCallback.onBindGeoLocation(geocodeResult.getGeocodeAddressList().get
                    (0));
        }
    }
}
