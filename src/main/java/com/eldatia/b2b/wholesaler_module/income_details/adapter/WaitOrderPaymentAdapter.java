/*
 * Binds orders waiting for payment: order number, status, order time and settled amount, with the
 * detail button wired for child clicks. It then lists each sub-detail of the order as its own 12sp
 * grey text line in a container, which is rebuilt on every bind.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.income_details_entails.OrderPaymentBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SubDetail;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;
import java.util.Locale;

/**
 * 待打款(进入结算->订单)
 */

public class WaitOrderPaymentAdapter extends BaseAdapter<OrderPaymentBean, BaseViewHolder> {

    public WaitOrderPaymentAdapter(RecyclerView adapterRv) {
        super(adapterRv, R.layout.item_wait_order_payment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderPaymentBean item) {
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "订单编号:    %s", item.getOrderNo()))
                .setText(R.id.tv_order_state, item.getSettlementStatus().getDescription())
                .setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", item.getCreateTime()))
                .setText(R.id.tv_settlement_amount, String.format(Locale.CHINA, "本单结算金额:  ¥%.2f", item.getAmount()))
                .addOnClickListener(R.id.btn_detail);
        LinearLayout linearLayout = helper.getView(R.id.linear_container);
        // Clearing first is needed because the row view is reused; without it, sub-detail lines
        // from earlier orders would stay.
        linearLayout.removeAllViews();
        List<SubDetail> subDetails = item.getSubDetails();
        // When ListUtils reports the list empty, the container stays empty.
        if (!ListUtils.isEmpty(subDetails)) {
            for (SubDetail subDetail : subDetails) {
                TextView tv = new TextView(mContext);
                tv.setTextSize(12);
                tv.setTextColor(0xff666666);
                // A flow type of 1 is shown with + and anything else with -, so an amount of 2
                // with flow type 0 prints ¥-2.00.
                tv.setText(String.format(Locale.CHINA, "%s:    ¥%s%.2f", subDetail.getDescription(), subDetail.getFlowType() == 1 ? "+" : "-", subDetail.getAmount()));
                // Padding is 5dp above and below, converted to pixels by UIHelper.
                tv.setPadding(0, UIHelper.dip2px(5), 0, UIHelper.dip2px(5));
                linearLayout.addView(tv);
            }
        }
    }

}
