/*
 * Lists the discounts applied to an order, one row per discount, through CommonAdapter. Each row
 * shows the amount with a minus sign and two decimals. The discount's activity type name appears
 * in the title in normal mode, or in a separate tip view in settlement mode.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.order_entity.OrderDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class WholesalerActivityAdapter extends CommonAdapter<OrderDetailBean.Preferentials> {

    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    /**
     * Defaults to false. Set it before the rows are bound, because convert reads it on every row.
     */
    private boolean isSettlement;

    public WholesalerActivityAdapter(Context context, List<OrderDetailBean.Preferentials> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public boolean isSettlement() {
        return isSettlement;
    }

    public void setSettlement(boolean settlement) {
        isSettlement = settlement;
    }

    @Override
    public void convert(ViewHolder holder, OrderDetailBean.Preferentials preferentials, int position) {
        TextView tvActName = holder.getView(R.id.tv_actname);
        TextView tvMoney = holder.getView(R.id.tv_money);

        // Example: a discount price of 5 is shown as "- ¥ 5.00".
        tvMoney.setText("- ¥ " + mFormat.format(preferentials.getPreferentialPrice()));
        if (!isSettlement) {
            tvActName.setText("商品优惠(" + preferentials.getActivityType().getName() + ")");
        } else {
            // In settlement mode the type name moves to tv_tip, and the title keeps only the fixed
            // label with trailing spaces.
            holder.setText(R.id.tv_tip, preferentials.getActivityType().getName());
            tvActName.setText("商品优惠  ");
        }
    }
}
