/*
 * Shows each activity's name and its discount or surcharge, with the sign taken only from
 * isShowAdd.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.valet_order.ValetActivityBean;

import static java.util.Locale.CHINA;

public class ActivityAdapter extends BaseQuickAdapter<ValetActivityBean, BaseViewHolder> {

    public ActivityAdapter() {
        super(R.layout.item_valet_order_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ValetActivityBean item) {
        helper.setText(R.id.tv_name, item.getActivityName());
        if(item.isShowAdd()){
            // Math.abs drops the stored sign, so -3.5 with isShowAdd false shows "¥-3.50" and with
            // true shows "¥+3.50".
            helper.setText(R.id.tv_price, String.format(CHINA,"¥+%.2f",Math.abs(item.getPreferentialPrice())));
        }else {
            helper.setText(R.id.tv_price, String.format(CHINA,"¥-%.2f",Math.abs(item.getPreferentialPrice())));
        }
    }
}
