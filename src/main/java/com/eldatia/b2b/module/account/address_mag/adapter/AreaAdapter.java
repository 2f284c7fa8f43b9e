/*
 * Lists area names with a check mark beside the chosen one. A map from list index to flag drives
 * the mark: the constructor fills it with false for each index, setSelected clears it, flags one
 * index and redraws.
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

public class AreaAdapter extends CommonAdapter<PlaceInfoBean.AreaInfo> {
    /**
     * Keyed by list position, not by area, so a flag belongs to whatever item sits at that index.
     */
    private Map<Integer, Boolean> flagMap = new HashMap<Integer, Boolean>();

    private List<PlaceInfoBean.AreaInfo> datas;
    public AreaAdapter(Context context, List<PlaceInfoBean.AreaInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.datas = datas;
        reset();
    }
    @Override
    public void convert(ViewHolder holder, PlaceInfoBean.AreaInfo area, int position) {
        TextView txtAddress = holder.getView(R.id.txt_address);
        txtAddress.setText( area.getAreaName());

        ImageView imgChooseFlag = holder.getView(R.id.img_choose_flag);
        // Both branches set visibility, so a reused row view drops a mark left over from another
        // position.
        if( flagMap.get(holder.getPosition()))
            imgChooseFlag.setVisibility(View.VISIBLE);
        else
            imgChooseFlag.setVisibility(View.GONE);
    }

    private void reset(){
        // When ListUtils.isEmpty reports the list empty, no flags are added.
        if( !ListUtils.isEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                flagMap.put(i, false);
            }
        }
    }

    //更新选择状态
    public void setSelected(int position){
        // Clearing first means selecting index 2 after index 0 leaves only index 2 marked, when
        // both are within the list.
        reset();
        flagMap.put(position,true);
        notifyDataSetChanged();
    }
}
