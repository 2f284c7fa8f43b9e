/*
 * Binds other-income settlement records to checkbox rows in a RecyclerView list, showing time,
 * status, amount and income type. The owner sets the shared state through setState. convert reads
 * that state on every bind to pick which timestamp to show, so a change appears only after the
 * list rebinds.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.common_entity.SettlementState;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.util.Locale;

public class CheckSettlementOtherInComeAdapter extends BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> {
    
    /**
     * Stays null until setState is called; null, or any value other than HAS_SETTLEMENT, makes
     * convert show the creation time instead of the finish time.
     */
    private SettlementState state;
    
    public CheckSettlementOtherInComeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_check_settlement_other_income);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, SettlementOtherInComeBean item) {
        helper.setChecked(R.id.cb_state, item.isSelect());
        if(state == SettlementState.HAS_SETTLEMENT) {
            helper.setText(R.id.tv_time, String.format(Locale.CHINA, "时间:    %s", item.getFinishTime()));
        } else {
            helper.setText(R.id.tv_time, String.format(Locale.CHINA, "时间:    %s", item.getCreateTime()));
        }
        helper.setText(R.id.tv_state, item.getSettlementStatus().getDescription());
        // %.2f under Locale.CHINA always prints two decimals, so an amount of 12.5 shows as
        // ¥12.50.
        helper.setText(R.id.tv_money, String.format(Locale.CHINA, "金额:    ¥%.2f", item.getAmount()));
        helper.setText(R.id.tv_type, String.format(Locale.CHINA, "类型:    %s", item.getIncomeDesc()));
    }
    
    public SettlementState getState() {
        return state;
    }
    
    public void setState(SettlementState state) {
        this.state = state;
    }
}
