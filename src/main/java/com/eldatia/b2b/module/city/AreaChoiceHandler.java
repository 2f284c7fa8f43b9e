/*
 * Holds the matching logic for the city picker. It does prefix search by name or simple code,
 * resolves a located name to a city in a list and compares two city names. It also passes history
 * and hot lists through for grid display. The matching methods work only on their arguments, so
 * callers pass the city list each time.
 */
package com.eldatia.b2b.module.city;

import android.text.TextUtils;

import com.eldatia.b2b.module.city.model.CityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <b>功能描述：</b>地区工具类
 */
public class AreaChoiceHandler {

    List<String> mLetters = new ArrayList<>();
    List<CityInfo> mHotCities = new ArrayList<>();

    public List<CityInfo> getHotCities() {
        return mHotCities;
    }

    public void setHotCities(List<CityInfo> mHotCities) {
        this.mHotCities = mHotCities;
    }

    public List<String> getLetters() {
        return mLetters;
    }

    /**
     * Adds a city when its name starts with the key, or its simple code upper-cased starts with
     * it, or the code's capital letters alone start with it. For example, code "BeiJing" matches
     * key "BJ" only through the capital letters. An empty key returns an empty list.
     */
    public List<CityInfo> searchCities(String key, List<CityInfo> cities) {
        //存放结果的数据
        List<CityInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        for (int i = 0, length = cities.size(); i < length; i++) {
            CityInfo city = cities.get(i);
            String cityName = city.cityName;//城市名
            String cityCode = city.citySimpleCode;//城市简码
            if (cityName != null && cityName.startsWith(key)) {
                result.add(city);
            } else if (cityCode != null && cityCode.toUpperCase(Locale.CHINA).startsWith(key)) {
                result.add(city);
            } else if (cityCode != null && getUpperCase(cityCode).startsWith(key)) {
                result.add(city);
            }
        }
        return result;
    }

    /**
     * Keeps only the upper-case characters in order, so "BeiJing" becomes "BJ".
     */
    private String getUpperCase(String strKey) {
        StringBuffer sbCode = new StringBuffer();
        for (int i = 0; i < strKey.length(); i++) {
            char c = strKey.charAt(i);
            boolean isUpper = Character.isUpperCase(c);
            if (isUpper)
                sbCode.append(c);
        }
        return sbCode.toString();
    }

    /**
     * Returns the first city whose name begins loc, so "广州市" matches "广州". With no match, it
     * returns the first city whose name begins "广州", and null if there is none. An empty loc also
     * gives null.
     */
    public CityInfo getLocCities(String loc, List<CityInfo> cities) {

        CityInfo gz = null;
        for (CityInfo city : cities) {
            if (!TextUtils.isEmpty(loc)) {
                if (loc.startsWith(city.cityName)) { //定位城市在城市列表匹配成功
                    //定位城市设置为当前城市
                    return city;
                } else if (gz == null && "广州".startsWith(city.cityName)) {
                    gz = city;
                }
            }
        }
        return gz;
    }


    /**
     * True only when both names are non-empty and neither contains the other. For example, "广州"
     * and "广州市" give false.
     */
    public boolean isDifferentToLocCity(String city, String currCity) {
        if (TextUtils.isEmpty(city)) {
            return false;
        } else if (TextUtils.isEmpty(currCity)) {
            return false;
        } else if (!currCity.contains(city) && !city.contains(currCity)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the given list itself, so grid positions map straight onto the caller's list.
     */
    public List<CityInfo> complement(List<CityInfo> cities, int rowsSize) {
        return cities;
    }

}
