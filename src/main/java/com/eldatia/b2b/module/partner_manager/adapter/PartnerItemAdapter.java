/*
 * Renders simple rows that each show an icon, a title and a subtitle from a PartnerItemBean. The
 * adapter starts with an empty list, and each bind copies the bean's drawable resource id, title
 * and subtitle into the row.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.partner_entity.PartnerItemBean;

import java.util.ArrayList;

public class PartnerItemAdapter extends BaseQuickAdapter<PartnerItemBean,BaseViewHolder> {
    public PartnerItemAdapter() {
        super(R.layout.layout_partner_item,new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerItemBean item) {
        helper.setImageResource(R.id.iv_icon,item.getDrawableId());
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_sub_title,item.getSubTitle());
    }
}
