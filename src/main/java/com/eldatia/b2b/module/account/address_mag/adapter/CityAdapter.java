/*
 * Lists city names with a check mark beside the chosen one, tracking the choice in a map from list
 * index to flag that setSelected clears, sets for one index and then redraws through
 * notifyDataSetChanged.
 */
package com.eldatia.b2b.module.account.address_mag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.common_entity.PlaceInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityAdapter extends CommonAdapter<PlaceInfoBean.CityInfo> {
    /**
     * Whether each row index shows the mark; the constructor fills it with false for each index of
     * the list.
     */
    private Map<Integer, Boolean> flagMap = new HashMap<Integer, Boolean>();

    private List<PlaceInfoBean.CityInfo> datas;
    public CityAdapter(Context context, List<PlaceInfoBean.CityInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
        reset();
    }
    @Override
    public void convert(ViewHolder holder, PlaceInfoBean.CityInfo city, int position) {
        TextView txtAddress = holder.getView(R.id.txt_address);
        txtAddress.setText( city.getCityName());

        ImageView imgChooseFlag = holder.getView(R.id.img_choose_flag);
        // Setting visibility in both branches keeps a reused row view from keeping a mark it
        // showed at another position.
        if( flagMap.get(holder.getPosition()))
            imgChooseFlag.setVisibility(View.VISIBLE);
        else
            imgChooseFlag.setVisibility(View.GONE);
    }

    private void reset(){
        for (int i=0;i<datas.size();i++) {
            flagMap.put(i,false);
        }
    }

    //更新选择状态
    public void setSelected(int position){
        reset();
        // After the reset, setSelected(1) on three cities leaves the flags false, true, false.
        flagMap.put(position,true);
        notifyDataSetChanged();
    }
}
