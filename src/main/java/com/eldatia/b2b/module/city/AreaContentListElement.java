/*
 * Shows one city's name as a row in the alphabetical city list. It holds the CityInfo passed to
 * setCity, keeps no title, so getTitle returns null, and reports itself as not clickable.
 */
package com.eldatia.b2b.module.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.city.interfaces.AreaListElement;
import com.eldatia.b2b.module.city.model.CityInfo;

/**
 * @description 选择城市
 */
public class AreaContentListElement implements AreaListElement {

    private CityInfo mCity;

    public AreaContentListElement() {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View getViewForListElement(LayoutInflater inflater, Context ctx, View v) {
        // The recycled view passed in is overwritten, so each call inflates a new row from
        // item_area_content.
        v = inflater.inflate(getLayoutId(), null);
        // With no city set, the row keeps whatever text the layout defines.
        if (mCity != null) {
            ((TextView) v.findViewById(R.id.content)).setText(mCity.cityName);
        }

        return v;
    }

    @Override
    public CityInfo getCity() {
        return mCity;
    }

    @Override
    public void setCity(CityInfo city) {
        mCity = city;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_content;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

}
