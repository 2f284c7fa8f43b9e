/*
 * Backs the alphabetical city list with a mixed list of section headers and city rows, and each
 * element builds its own view. A row is enabled only when its element says it is clickable. Every
 * row gets this adapter as its click listener, which passes the row position with TYPE_LETTER_LIST
 * to the listener. The OnItemClickListener interface declared here is also used by
 * AreaGridAdapter.
 */
package com.eldatia.b2b.module.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldatia.b2b.module.city.interfaces.AreaListElement;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择城市
 */
public class AreaLetterListAdapter extends BaseAdapter implements View.OnClickListener {
	public static final int TYPE_LETTER_LIST = 3;// 按字母排序
	private List<AreaListElement> mResults;
	private List<String> mTitles;
	private Context mCtx;
	private LayoutInflater mInflater;
	private OnItemClickListener mListener;

	public AreaLetterListAdapter(Context ctx) {
		mCtx = ctx;
		mResults = new ArrayList<>();
		mInflater = LayoutInflater.from(ctx);
	}

	public void setDataLs(List<AreaListElement> dataLs) {
		// The list is kept by reference, not copied; a null list makes getCount return 0.
		mResults = dataLs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mResults == null ? 0 : mResults.size();
	}

	@Override
	public Object getItem(int position) {
		return mResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v =
				mResults.get(position).getViewForListElement(mInflater, mCtx, convertView);
		// The position tag is what onClick reads back to report the tapped row.
		v.setTag(Integer.valueOf(position));
		v.setOnClickListener(this);
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		return mResults.get(position).isClickable();
	}

	public List<AreaListElement> getList() {
		return mResults;
	}

	public List<String> getTitles() {
		// Titles are rebuilt from the current elements on every call, replacing any list given to
		// setTitles. City rows add null here because AreaContentListElement keeps no title.
		mTitles = new ArrayList<>();
		for (AreaListElement item : mResults)
			mTitles.add(item.getTitle());
		return mTitles;
	}

	public void setTitles(List<String> titles) {
		mTitles = titles;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null)
			mListener.onItemClick((Integer) (v.getTag()), TYPE_LETTER_LIST);
	}

	public interface OnItemClickListener {
		void onItemClick(int pos, int type);
	}
}
