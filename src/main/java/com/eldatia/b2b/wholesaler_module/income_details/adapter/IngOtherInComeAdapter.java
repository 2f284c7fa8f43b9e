/*
 * Binds rows of in-progress other income into the same row layout as the settlement lists:
 * settlement number, creation time, amount to two decimals, and a detail button whose taps go to
 * the adapter's child-click listener.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.util.Locale;

/**
 * 进行中其它收入
 */

public class IngOtherInComeAdapter extends BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> {

    public IngOtherInComeAdapter(RecyclerView adapterRv) {
        super(adapterRv, R.layout.item_ing_or_has_order_payment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SettlementOtherInComeBean item) {
        helper.setText(R.id.tv_no, item.getSettleNo())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", item.getAmount()))
                .addOnClickListener(R.id.btn_detail);
        // The last data row, at position size minus one, gets a white generated shape with 6dp
        // values in the last four radius entries, and all others take the bottom-line layer-list.
        // Setting one of them on every bind stops a recycled view from keeping a stale background.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.itemView.setBackground(DrawableUtils.generateShape(
                    Color.WHITE,
                    new float[]{0, 0, 0, 0, UIHelper.dip2pxF(6f), UIHelper.dip2pxF(6f), UIHelper.dip2pxF(6f), UIHelper.dip2pxF(6f)}));
        } else {
            helper.itemView.setBackgroundResource(R.drawable.layer_list_bottem_line_margin_12);
        }
        helper.addOnClickListener(R.id.btn_detail);
    }
}
