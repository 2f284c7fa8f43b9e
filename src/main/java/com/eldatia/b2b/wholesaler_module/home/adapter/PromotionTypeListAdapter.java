/*
 * Shows promotion types as a list with one selected position. The selected row shows the view
 * indicator and text colour #f88210; the others hide the indicator and use #333333.
 */
package com.eldatia.b2b.wholesaler_module.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.home_entity.PromotionTypeBean;

import java.util.List;

public class PromotionTypeListAdapter extends BaseQuickAdapter<PromotionTypeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected until setSeletepostion is called.
     */
    private int seletepostion = 0;

    public PromotionTypeListAdapter(List<PromotionTypeBean> typelist) {
        super(R.layout.item_promotion_type, typelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PromotionTypeBean item) {
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        if (seletepostion == helper.getAdapterPosition()) {
            helper.setVisible(R.id.view,true);
            tvType.setTextColor(Color.parseColor("#f88210"));
        } else {
            helper.setVisible(R.id.view,false);
            tvType.setTextColor(Color.parseColor("#333333"));
        }
        tvType.setText(item.getName());
    }

    /**
     * Only stores the position; rows change only after the caller has them rebound, for example
     * through a notify call.
     */
    public void setSeletepostion(int seletepostion) {
        this.seletepostion = seletepostion;
    }
}
