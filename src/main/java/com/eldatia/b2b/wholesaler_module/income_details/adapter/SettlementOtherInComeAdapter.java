/*
 * Binds other-income rows: creation time, settlement status description, amount to two decimals
 * and the income type text, each after its own label. The detail button is registered so its taps
 * reach the adapter's child-click listener.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.common_entity.SettlementState;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.util.Locale;

/**
 * 其他收入
 */

public class SettlementOtherInComeAdapter extends BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> {
    private SettlementState state;

    public SettlementOtherInComeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_settlement_other_income);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementOtherInComeBean item) {
        // The status is read without a null check, so every item must carry a settlement status.
        helper.setText(R.id.tv_time, String.format(Locale.CHINA, "时间:    %s", item.getCreateTime()))
                .setText(R.id.tv_state, item.getSettlementStatus().getDescription())
                .setText(R.id.tv_money, String.format(Locale.CHINA, "金额:    ¥%.2f", item.getAmount()))
                .setText(R.id.tv_type, String.format(Locale.CHINA, "类型:    %s", item.getIncomeDesc()))
                .addOnClickListener(R.id.btn_detail);
    }
}
