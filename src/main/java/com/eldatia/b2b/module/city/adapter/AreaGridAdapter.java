/*
 * Feeds a grid of city cells from a list of CityInfo owned by the caller, tagged as history or hot
 * cities by the type passed in. Each cell shows the city name and shows the marker image only for
 * the located city. Taps on cells that have a name go to the shared OnItemClickListener with the
 * cell position and this adapter's type, so one listener can serve both grids and the letter list.
 */
package com.eldatia.b2b.module.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.city.model.CityInfo;

import java.util.List;

public class AreaGridAdapter extends BaseAdapter implements View.OnClickListener{
	public static final int TYPE_HIS = 1, TYPE_HOT = 2;// 历史记录和热门城市
	private List<CityInfo> mCities;
	private Context mContext;
	private AreaLetterListAdapter.OnItemClickListener mListener;
	private int mType;
	private int numColumns;

	public AreaGridAdapter(Context ctx, List<CityInfo> cities, int type, int numColumns) {
		mCities = cities;
		mContext = ctx;
		mType = type;
		this.numColumns = numColumns;
	}

	@Override
	public int getCount() {
		return mCities.size();
	}

	@Override
	public Object getItem(int position) {
		return mCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so the text, image visibility, tag and listener are set again
		// on each bind.
		View layout = convertView;
		if(layout == null) {
			layout = View.inflate(mContext, R.layout.item_city_hothistory, null);
		}
		CityInfo info = mCities.get(position);
		TextView textView = (TextView) layout.findViewById(R.id.tv_dest_city);
		ImageView imageView=(ImageView)layout.findViewById(R.id.image);
		textView.setText(info.cityName);
		if (info.isLocation)
			imageView.setVisibility(View.VISIBLE);
		else
			imageView.setVisibility(View.GONE);
		// The position is stored as the tag so onClick can tell which city was tapped, and it is
		// refreshed here because a recycled cell may hold an older position.
		layout.setTag(Integer.valueOf(position));
		// Only a non-empty name gets the click listener in this bind; a null or empty name hides
		// the text view instead.
		if (!TextUtils.isEmpty(info.cityName))
			layout.setOnClickListener(this);
		else
			textView.setVisibility(View.GONE);
		return layout;
	}

	public void setOnItemClickListener(AreaLetterListAdapter.OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps before a listener is set are dropped.
		if (mListener != null)
			mListener.onItemClick((Integer) (v.getTag()), mType);
	}
}
