/*
 * Describes one row of the city list: each element builds its own view and may carry a title and a
 * CityInfo. It also says whether the row is clickable.
 */
package com.eldatia.b2b.module.city.interfaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.eldatia.b2b.module.city.model.CityInfo;

/**
 * @description 选择城市接口
 */
public interface AreaListElement {

    View getViewForListElement(LayoutInflater inflater, Context ctx, View v);

    void setTitle(String s);

    String getTitle();

    boolean isClickable();

    CityInfo getCity();

    void setCity(CityInfo city);

    int getLayoutId();
}
