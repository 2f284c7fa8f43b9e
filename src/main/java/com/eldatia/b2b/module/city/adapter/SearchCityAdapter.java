/*
 * Feeds a list view with city search results, one row per CityInfo that shows only its name;
 * setData swaps in a whole new list and redraws.
 */
package com.eldatia.b2b.module.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.city.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 城市搜索结果
 */
public class SearchCityAdapter extends BaseAdapter {
	private List<CityInfo> mCities;
	private Context mContext;

	public SearchCityAdapter(Context ctx, List<CityInfo> cities) {
		mContext = ctx;
		// A null list at construction becomes an empty list, while setData stores its argument as
		// given, so getCount also guards against null.
		mCities = cities == null ? new ArrayList<CityInfo>() : cities;
	}

	public void setData(List<CityInfo> cities) {
		mCities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCities == null ? 0 : mCities.size();
	}

	@Override
	public Object getItem(int position) {
		return mCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids follow the current list order and are not tied
		// to a particular city.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		// Reuses convertView when the list hands one back and inflates item_area_content only when
		// there is none.
		if (layout == null) {
			layout = View.inflate(mContext, R.layout.item_area_content, null);
		}
		((TextView) layout.findViewById(R.id.content)).setText(mCities.get(position).cityName);
		return layout;
	}
}
