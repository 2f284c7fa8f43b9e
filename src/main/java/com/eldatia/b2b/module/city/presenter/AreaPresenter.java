/*
 * Drives the city picker. requestAreaList runs a CacheTask that reads the cached area list off the
 * main thread, posts a request to the server when that read returns null, and hands either result
 * to the view through onAreaInfoSuccess. prepareList turns the letter-keyed city JSON into headers
 * and city rows, and getLocalCityInfo matches a located city name against the same JSON. Picked
 * cities are kept in a separate history cache. onCreate registers with the EventBus and onDestroy
 * cancels any running task and unregisters, so the two calls go together.
 */
package com.eldatia.b2b.module.city.presenter;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.FileCacheOperator;
import com.eldatia.b2b.module.city.AreaContentListElement;
import com.eldatia.b2b.module.city.interfaces.AreaListElement;
import com.eldatia.b2b.module.city.interfaces.IAreaContract;
import com.eldatia.b2b.module.city.model.AreaSectionListElement;
import com.eldatia.b2b.module.city.model.AreasInfo;
import com.eldatia.b2b.module.city.model.CityInfo;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.LocationUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class AreaPresenter extends BasePresenter<IAreaContract.IAreaView> implements IAreaContract.IAreaPresenter {

    /**
     * One hour in milliseconds: 1 * 60 * 60 * 1000 = 3,600,000.
     */
    private static final long LIST_CACHE_EFFICACIOUS_TIME = 1 * 60 * 60 * 1000;// 缓存有效时长
    private FileCacheOperator<AreasInfo> mCache;// 文件缓存
    private FileCacheOperator<CityInfo> mHisCache;

    public AreaPresenter(Context ctx, IAreaContract.IAreaView viewCallback) {
        super(ctx, viewCallback);
        initCache();
    }

    /**
     * The areaList cache gets the one-hour lifetime; historyAreaList gets no lifetime set here.
     */
    private void initCache() {

        mCache = new FileCacheOperator<>(context, AreasInfo.class, "areaList", null);
        mHisCache = new FileCacheOperator<>(context, CityInfo.class, "historyAreaList", null);
        mCache.setEfficaciousTime(LIST_CACHE_EFFICACIOUS_TIME);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a pending cache read from running onPostExecute against a view that is
        // going away.
        if (task != null)
            task.cancel(true);
        EventBus.getDefault().unregister(this);
    }

    public void onAreaInfoSuccess(AreasInfo bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.showAreaInfo(bean);
    }

    /**
     * A failure hides the loading view, then shows both the area error and the general load error.
     */
    public void onAreaInfoFailure(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.showAreaError();
        mViewCallback.onLoadError();
    }


    @Override
    public void requestAreaList() {
        // A repeated request cancels the previous task, so only the newest read delivers a result.
        if(task!=null){
            task.cancel(true);
        }
        task= new CacheTask();
        task.execute();
    }

    @Override
    public void requestLocation() {
        // Results go straight to the view, and this class keeps no location.
        LocationUtils.getInstance().startLocation(new LocationUtils.LocationCallbackV2() {
            @Override
            public void onLocationCallback(Location location) {
                mViewCallback.setLocation(location);
            }

            @Override
            public void onLocationError(String msg) {
                mViewCallback.locateError(msg);
            }
        });
    }

    /**
     * Walks the letters a to z and looks each one up as a lower-case key, then as an upper-case
     * key. For each letter with a non-empty array, every city is appended to the caller's mCities
     * and the upper-case letter to mLetters. The returned list gets a header followed by that
     * letter's rows. For example, key "B" with two cities and key "s" with one give B, city, city,
     * S, city. Letters with no key or an empty array add nothing.
     */
    public List<AreaListElement> prepareList(JSONObject cityJson, List<String> mLetters, List<CityInfo> mCities) {

        List<AreaListElement> mResults = new ArrayList<>();
        // Reused for each letter: it is cleared before each non-empty letter, and addAll has
        // already copied its elements into mResults.
        List<AreaContentListElement> contentLsBJ = new ArrayList<>();
        for (int j = 0; j < 26; j++) {

            boolean flag = true;
            // 97 is 'a', so j = 0 gives "a" and j = 25 gives "z".
            String str = Character.toString((char) (j + 97));

            try {
                if (cityJson.containsKey(str)) {
                    flag = true;
                } else {
                    str = str.toUpperCase();
                    flag = false;
                }
                // flag is true when the lower-case key exists; otherwise str is now upper case and
                // is checked again.
                if (flag || cityJson.containsKey(str)) {
                    JSONArray array = cityJson.getJSONArray(str);

                    if (array.size() > 0) {
                        contentLsBJ.clear();
                        for (int i = 0, len = array.size(); i < len; i++) {

                            CityInfo info = new CityInfo();
                            JSONObject areaListJSON = array.getJSONObject(i);
                            info.cityId = areaListJSON.getString("cityId");
                            info.cityName = areaListJSON.getString("cityName");
                            info.citySimpleCode = areaListJSON.getString("citySimpleCode");
                            info.provinceCode = areaListJSON.getString("provinceCode");

                            mCities.add(info);
                            AreaContentListElement mContentBJ = new AreaContentListElement();
                            mContentBJ.setCity(info);
                            contentLsBJ.add(mContentBJ);
                        }
                        mLetters.add(str.toUpperCase());
                        addSectionHeaderItem(str.toUpperCase(), mResults);
                        mResults.addAll(contentLsBJ);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mResults;
    }

    /**
     * Scans only the upper-case keys A to Z and returns the first city whose name is a prefix of
     * city, so a located name with extra trailing text still matches its entry. Until a match is
     * found, it keeps the first entry whose name is a prefix of the fixed fallback name and
     * returns that if nothing matches. It returns null when neither is found. An entry with an
     * empty name counts as a prefix of any city.
     */
    public CityInfo getLocalCityInfo(JSONObject cityJson, String city) {

        CityInfo mCity = null;
        for (int j = 0; j < 26; j++) {

            // 65 is 'A'; unlike prepareList, lower-case keys are never looked up here.
            String str = Character.toString((char) (j + 65));
            try {
                if (cityJson.containsKey(str)) {
                    JSONArray array = cityJson.getJSONArray(str);
                    if (array.size() > 0) {
                        for (int i = 0, len = array.size(); i < len; i++) {

                            JSONObject areaListJSON = array.getJSONObject(i);
                            String cityName = areaListJSON.getString("cityName");
                            if (city.startsWith(cityName)) {
                                CityInfo info = new CityInfo();
                                info.cityId = areaListJSON.getString("cityId");
                                info.cityName = areaListJSON.getString("cityName");
                                info.citySimpleCode = areaListJSON.getString("citySimpleCode");
                                info.provinceCode = areaListJSON.getString("provinceCode");
                                return info;
                            } else if (mCity == null && "广州".startsWith(areaListJSON.getString("cityName"))) {
                                mCity = new CityInfo();
                                mCity.cityId = areaListJSON.getString("cityId");
                                mCity.cityName = areaListJSON.getString("cityName");
                                mCity.citySimpleCode = areaListJSON.getString("citySimpleCode");
                                mCity.provinceCode = areaListJSON.getString("provinceCode");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCity;
    }

    /**
     * The header's title is the letter, which is what getTitles in the letter adapter collects.
     */
    public void addSectionHeaderItem(final String title, List<AreaListElement> mResults) {
        AreaSectionListElement section = new AreaSectionListElement();
        section.setTitle(title);
        mResults.add(section);
    }

    /**
     * History is a list of CityInfo stored under historyAreaList, apart from the area-list cache.
     */
    public void addHistory(List<CityInfo> cities) {
        mHisCache.saveList(cities);
    }

    public List<CityInfo> getHistory() {
        return mHisCache.getList();
    }

    /**
     * Only the latest task is held, so requestAreaList and onDestroy can cancel it.
     */
    CacheTask task;
    final class CacheTask extends AsyncTask<Void, Void, AreasInfo> {
        @Override
        protected AreasInfo doInBackground(Void... params) {
            // Runs off the main thread because it reads the file cache.
            return mCache.get();
        }

        @Override
        protected void onPostExecute(AreasInfo result) {
            // A null read means there is no usable cache, so the list is fetched from the server
            // with an empty parameter map.
            if (result == null) {
                Map<String, String> param = new HashMap<>();
                OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.SECOND_PAGE_CITY_INFO, param, new GenericsCallback<AreasInfo>() {

                    @Override
                    public void onError(Call call, ErrorEntity errorBean, int id) {
                        // The loading view is hidden here and again inside onAreaInfoFailure, and
                        // the passed error is replaced by an empty ErrorEntity.
                        mViewCallback.hidePageLoadingView();
                        onAreaInfoFailure(new ErrorEntity());
                    }

                    @Override
                    public void onSuccess(AreasInfo response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // Clears any earlier error view before the list is shown.
                        mViewCallback.hideLoadErrorView();
                        onAreaInfoSuccess(response);
                    }
                });
            } else {
                onAreaInfoSuccess(result);
            }
        }
    }

    public static final String AREA_TAG = "area_tag";
}
