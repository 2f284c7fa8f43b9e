/*
 * Renders each discount of an order as a row, showing the discount amount as a negative price. The
 * activity type name is either placed in the label or moved into a separate tip view. convert
 * reads isSettlement on every bind, so set it before the list is bound, or refresh the list after
 * changing it.
 */
package com.eldatia.b2b.module.order.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.StringUtils;
import com.torsanix.model.order_entity.OrderDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class ActivityAdapter extends CommonAdapter<OrderDetailBean.Preferentials> {

    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    private boolean isSettlement;

    public ActivityAdapter(Context context, List<OrderDetailBean.Preferentials> data, int layoutId) {
        super(context, data, layoutId);
    }

    public boolean isSettlement() {
        return isSettlement;
    }

    public void setSettlement(boolean settlement) {
        isSettlement = settlement;
    }

    @Override
    public void convert(ViewHolder helper, OrderDetailBean.Preferentials item, int position) {
        TextView tv = helper.getView(R.id.tv_actname);
        TextView tvMoney = helper.getView(R.id.tv_money);

        SpannableStringBuilder spanMoney = StringUtils.formatPrice(0.8f, "- ¥ ", -1, item.getPreferentialPrice(), 0.8f,"");
        tvMoney.setText(spanMoney);

        // Outside settlement, a type name X gives the label "商品优惠(X)". In settlement mode the name
        // goes to tv_tip, so that row layout must contain that view.
        if (!isSettlement) {
            tv.setText("商品优惠(" + item.getActivityType().getName() + ")");
        } else {
            helper.setText(R.id.tv_tip, item.getActivityType().getName());
            tv.setText("商品优惠  ");
        }
    }
}
