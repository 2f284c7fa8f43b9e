/*
 * Binds per-buyer royalty income rows: the name in color c_f88210, the creation time, and the
 * order total and income each prefixed with "¥ ". Tapping a row opens
 * PartnerDevelopingBusinessFlowActivity. It passes the row's storage id, an empty time, the
 * buyer's name and the total income converted by StringUtils.convertToDouble.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.partner_manager.activity.PartnerDevelopingBusinessFlowActivity;
import com.eldatia.b2b.utils.StringUtils;
import com.torsanix.model.partner_entity.DealRoyaltiesIncome2Bean;

import java.util.List;

public class SaleIncomeOnBuyerAdapter extends BaseQuickAdapter<DealRoyaltiesIncome2Bean.DataBean.ListBean, BaseViewHolder> {
    public SaleIncomeOnBuyerAdapter(List<DealRoyaltiesIncome2Bean.DataBean.ListBean> data) {
        super(R.layout.item_partner_deal_royalties_outer2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DealRoyaltiesIncome2Bean.DataBean.ListBean item) {
        // Setting the listener on every bind replaces the one left on a recycled view, so a tap
        // always opens the item the row currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartnerDevelopingBusinessFlowActivity.start(mContext, item.getStorageId(), "", item.getName(), StringUtils.convertToDouble(item.getTotalIncome(), 0));
            }
        });
        helper.setText(R.id.tv_name, item.getName());
        helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.c_f88210));
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The amounts are shown as the strings the bean holds, with no reformatting, unlike the
        // month amounts in SaleIncomeOnTimeAdapter.
        helper.setText(R.id.tv_order, "¥ " + item.getTotalAmount());
        helper.setText(R.id.tv_royalty, "¥ " + item.getTotalIncome());
    }
}
