/*
 * Binds the rows of an other-income detail list with creation time, status description, a
 * two-decimal amount and the income type text, each preceded by its label. Unlike the list
 * adapter, it registers no click hooks.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.income_details_entails.OtherInComeDetailBean;

import java.util.Locale;

/**
 * 其他收入详情
 */

public class SettlementOtherInComeDetailAdapter extends BaseAdapter<OtherInComeDetailBean, BaseViewHolder> {
    private int type;

    public SettlementOtherInComeDetailAdapter(RecyclerView adapterRv) {
        super(adapterRv, R.layout.item_settlement_detail_other_income);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherInComeDetailBean item) {
        // Every item needs a non-null settlement status because its description is read directly;
        // an amount of 100 shows as ¥100.00.
        helper.setText(R.id.tv_time, String.format(Locale.CHINA, "时间:    %s", item.getCreateTime()))
                .setText(R.id.tv_state, item.getSettlementStatus().getDescription())
                .setText(R.id.tv_money, String.format(Locale.CHINA, "金额:    ¥%.2f", item.getAmount()))
                .setText(R.id.tv_type, String.format(Locale.CHINA, "类型:    %s", item.getIncomeDesc()));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
