/*
 * Lists AMap POI suggestions, showing each item's title. It keeps the same selection bookkeeping
 * as the choose adapter: setCheck records the index, and notifyDataSetChanged rebuilds chooseMap
 * before the redraw, while each row is drawn from the title alone.
 */
package com.eldatia.b2b.module.common.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggesstionAddressAdapter extends CommonAdapter<PoiItem> {

    /** 记录当前选中的位置*/
    private int mCurrentPosition = -1;
    private Map<Integer, Boolean> chooseMap = new HashMap<>();

    public SuggesstionAddressAdapter(Context context, List<PoiItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void notifyDataSetChanged() {
        // Marks only mCurrentPosition as true across all current rows; the default -1 leaves every
        // row false.
        for (int i = 0; i < getCount(); i++) {
            if (i == mCurrentPosition) {
                chooseMap.put(i, true);
            } else {
                chooseMap.put(i, false);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, PoiItem mData, int position) {
        TextView mTxtAddress = (TextView) holder.getView(R.id.txt_address);
        mTxtAddress.setText(mData.getTitle());
    }

    /**
     * Stores the index, then refreshes so the flags are rebuilt before rows redraw.
     */
    public void setCheck(int position) {
        this.mCurrentPosition = position;
        notifyDataSetChanged();
    }
}
