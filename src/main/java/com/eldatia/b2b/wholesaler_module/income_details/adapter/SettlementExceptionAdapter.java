/*
 * Binds rows of abnormal settlements: settlement number, creation time and one amount. The amount
 * is the frozen amount when the adapter's type is 10 and the normal amount otherwise, and the
 * caller chooses the type through setType. The last row gets a rounded white background and the
 * rest get a bottom-line one, and the detail button is wired for child clicks.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

import java.util.Locale;

/**
 * 结算单异常
 */

public class SettlementExceptionAdapter extends BaseAdapter<SettlementExceptionBean, BaseViewHolder> {
    /**
     * Defaults to 0, so rows show the normal amount until setType(10) is called.
     */
    private int type;

    public SettlementExceptionAdapter(RecyclerView adapterRv) {
        super(adapterRv, R.layout.item_settlement_exception);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SettlementExceptionBean item) {
        // type 10 shows the frozen amount instead of the settled amount
        helper.setText(R.id.tv_no, item.getSettleNo())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", type == 10 ? item.getFreezeAmount() : item.getAmount()));
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.itemView.setBackground(DrawableUtils.generateShape(
                    Color.WHITE,
                    new float[]{0, 0, 0, 0, UIHelper.dip2pxF(6f), UIHelper.dip2pxF(6f), UIHelper.dip2pxF(6f), UIHelper.dip2pxF(6f)}));
        } else {
            helper.itemView.setBackgroundResource(R.drawable.layer_list_bottem_line_margin_12);
        }
        helper.addOnClickListener(R.id.btn_detail);
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type does not rebind rows already on screen; they pick up the new amount only
     * on their next bind.
     */
    public void setType(int type) {
        this.type = type;
    }
}
