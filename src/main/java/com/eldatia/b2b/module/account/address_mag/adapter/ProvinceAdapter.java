/*
 * Lists province names with a check mark beside the chosen one. The constructor fills a map from
 * list index to flag with false for each index; setSelected clears it, flags one index and calls
 * notifyDataSetChanged, so convert redraws every row from the map.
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
import com.torsanix.utils.ext.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceAdapter extends CommonAdapter<PlaceInfoBean.ProvinceInfo> {
    private Map<Integer, Boolean> flagMap = new HashMap<Integer, Boolean>();
    /**
     * The same list passed to the base adapter, kept so reset can give every index a flag.
     */
    private List<PlaceInfoBean.ProvinceInfo> datas;
    public ProvinceAdapter(Context context, List<PlaceInfoBean.ProvinceInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
        reset();
    }
    @Override
    public void convert(ViewHolder holder, PlaceInfoBean.ProvinceInfo provinceInfo, int position) {
        TextView txtAddress = holder.getView(R.id.txt_address);
        txtAddress.setText( provinceInfo.getProvinceName());

        ImageView imgChooseFlag = holder.getView(R.id.img_choose_flag);
        // Only a true flag shows the mark; the holder's position picks which entry is read.
        if( flagMap.get(holder.getPosition()))
            imgChooseFlag.setVisibility(View.VISIBLE);
        else
            imgChooseFlag.setVisibility(View.GONE);
    }

    private void reset(){
        // When ListUtils.isEmpty reports the list empty, the map gets no entries.
        if( !ListUtils.isEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                flagMap.put(i, false);
            }
        }
    }

    //更新选择状态
    public void setSelected(int position){
        reset();
        // After the reset, selecting index 3 leaves index 3 as the only true flag within the list.
        flagMap.put(position,true);
        notifyDataSetChanged();
    }
}
