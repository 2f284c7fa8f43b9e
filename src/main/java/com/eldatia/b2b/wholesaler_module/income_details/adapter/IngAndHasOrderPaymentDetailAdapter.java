/*
 * Binds each order row of a settlement bill list. It fills in the order number, order time,
 * settlement status and settled amount. It then rebuilds a container of small text lines, one per
 * sub-detail of the order, each showing a description and a signed amount. The constructor fixes
 * the row layout, and convert runs for every bound row and recreates the sub-detail views each
 * time.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentDetailBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SubDetail;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;
import java.util.Locale;

/**
 * 待打款和已打款账单(进入结算->订单)
 */

public class IngAndHasOrderPaymentDetailAdapter extends BaseAdapter<IngAndHasOrderPaymentDetailBean, BaseViewHolder> {

    public IngAndHasOrderPaymentDetailAdapter(RecyclerView adapterRv) {
        super(adapterRv, R.layout.item_ing_and_has_orderpayment_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, IngAndHasOrderPaymentDetailBean item) {
        // Locale.CHINA keeps the decimal point a dot in %.2f, so an amount of 12.5 prints as
        // ¥12.50.
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "订单编号:    %s", item.getOrderNo()))
                .setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", item.getOrderCreateTime()))
                .setText(R.id.tv_order_state, item.getSettlementStatus().getDescription())
                .setText(R.id.tv_settlement_money, String.format(Locale.CHINA, "本单结算金额:    ¥%.2f", item.getAmount()));
        LinearLayout linearLayout = helper.getView(R.id.linear_container);
        // Row views are recycled, so the previous item's sub-detail lines must be cleared first or
        // they would pile up under this order.
        linearLayout.removeAllViews();
        List<SubDetail> subDetails = item.getSubDetails();
        if (!ListUtils.isEmpty(subDetails)) {
            for (SubDetail subDetail : subDetails) {
                TextView tv = new TextView(mContext);
                tv.setTextSize(12);
                tv.setTextColor(0xff666666);
                // Flow type 1 gets a plus sign and any other value a minus, so description X with
                // flow type 2 and amount 3.5 prints X:    ¥-3.50.
                tv.setText(String.format(Locale.CHINA, "%s:    ¥%s%.2f", subDetail.getDescription(), subDetail.getFlowType() == 1 ? "+" : "-", subDetail.getAmount()));
                tv.setPadding(0, UIHelper.dip2px(5), 0, UIHelper.dip2px(5));
                linearLayout.addView(tv);
            }
        }
    }
}
