/*
 * Renders AMap POI items as selectable address rows, highlighting the checked row and row 0.
 * Callers pick a row with setCheck, which stores the index and calls notifyDataSetChanged. That
 * override rebuilds chooseMap before the list redraws, and convert reads the map for each row.
 */
package com.eldatia.b2b.module.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择列表
 */
public class ChooseAddressAdapter extends CommonAdapter<PoiItem> {


    /** 记录当前选中的位置*/
    private int mCurrentPosition = -1;
    /**
     * Maps each row index to whether it is checked. Only notifyDataSetChanged fills it, so it can
     * lack entries before the first refresh.
     */
    private Map<Integer, Boolean> chooseMap = new HashMap<>();

    public ChooseAddressAdapter(Context context, List<PoiItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the flag for every current row so that only mCurrentPosition is true. For
        // example, setCheck(2) on five rows gives true only at index 2, and the default -1 leaves
        // every row false.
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
        TextView mTxtTips = (TextView) holder.getView(R.id.txt_address_tip);
        ImageView mImgFlag = (ImageView) holder.getView(R.id.img_choose_flag);
        // Row 0 is always styled as the current position, in addition to the checked row. The null
        // check covers indexes not yet in chooseMap.
        if(position ==0 || (chooseMap.get(position) != null && chooseMap.get(position))){
            mTxtAddress.setTextColor(Color.parseColor("#0F81FF"));
            mTxtAddress.setText("[当前位置]" + mData.getTitle());
            mImgFlag.setImageResource(R.drawable.ic_address_check);  
            mTxtTips.setTextColor(Color.parseColor("#0F81FF"));

        }else{
            mTxtAddress.setTextColor(Color.parseColor("#333333"));
            mTxtTips.setTextColor(mContext.getResources().getColor(R.color.c_999999));  // 地址提示详情
            mTxtAddress.setText(mData.getTitle());
            mImgFlag.setImageResource(R.drawable.ic_address_normal);  
        }
        mTxtTips.setVisibility(View.VISIBLE);
        mTxtTips.setText(mData.getSnippet());
    }

    public void setCheck(int position) {
        this.mCurrentPosition = position;
        notifyDataSetChanged();
    }
}
