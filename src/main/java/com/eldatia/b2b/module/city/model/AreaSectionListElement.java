/*
 * A letter header row in the city list that stores a title and shows it in an item_area_section
 * view. It carries no city, so setCity does nothing, getCity returns null, and it is never
 * clickable.
 */
package com.eldatia.b2b.module.city.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.city.interfaces.AreaListElement;

public class AreaSectionListElement implements AreaListElement{
    private String mTitle;
    @Override
    public void setTitle(String title) {
        mTitle=title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public View getViewForListElement(LayoutInflater inflater, Context ctx, View v) {
        // The recycled view argument is overwritten, so each call inflates a new header.
        v=inflater.inflate(getLayoutId(),null);
        TextView textView=(TextView)v.findViewById(R.id.title);
        textView.setText(mTitle);
        return v;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public CityInfo getCity() {
        return null;
    }

    @Override
    public void setCity(CityInfo city) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_section;
    }
}
