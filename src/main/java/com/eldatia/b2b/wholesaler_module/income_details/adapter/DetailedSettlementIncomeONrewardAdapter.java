/*
 * Fills partner reward rows with name, creation time, total transaction and total commission, then
 * shows up to three breakdown entries from the item's list in three fixed money slots with notes.
 * Amounts use a pattern that drops trailing zeros. An empty breakdown list hides the slot area.
 * Otherwise the slots are cleared first and then filled in list order, with income entries tinted
 * red.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.partner_entity.DealAwaedIncomeBean;
import com.torsanix.utils.ext.ListUtils;

import java.text.DecimalFormat;
import java.util.List;

public class DetailedSettlementIncomeONrewardAdapter extends BaseQuickAdapter<DealAwaedIncomeBean.DataBean.ListBean, BaseViewHolder> {

    public DetailedSettlementIncomeONrewardAdapter(List<DealAwaedIncomeBean.DataBean.ListBean> data) {
        super(R.layout.item_partner_deal_warad2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final DealAwaedIncomeBean.DataBean.ListBean item) {
        // A null row returns at once and leaves the recycled view showing whatever it held before.
        if (item == null) {
            return;
        }

        holder.setText(R.id.my_name, item.getName());
        holder.setTextColor(R.id.my_name, mContext.getResources().getColor(R.color.c_f88210));



        // "#0.##" keeps at least one integer digit and at most two decimals without padding: 12.50
        // shows as 12.5, 3.00 as 3, and 0.456 rounds to 0.46.
        DecimalFormat df=new DecimalFormat("#0.##");
        holder.setText(R.id.my_time, item.getCreateTime());
        holder.setText(R.id.my_order,"¥ "+ df.format(item.getTotalTransaction()));
        holder.setText(R.id.my_reward,"¥ "+df.format(item.getTotolCommission()));

        TextView money1 = holder.getView(R.id.money1);
        TextView money2 = holder.getView(R.id.money2);
        TextView money3 = holder.getView(R.id.money3);

        // When ListUtils.isEmpty reports no breakdown, the area is hidden and the method returns
        // before any slot text is touched.
        if (ListUtils.isEmpty(item.getItems())) {
            holder.setVisible(R.id.layout_vssa,false);
            return;
        }else {
            holder.setVisible(R.id.layout_vssa,true);
        }
        // Blanking all six slot texts first stops a recycled row from showing a previous item's
        // entries when this item has fewer than three.
        money1.setText("");
        money2.setText("");
        money3.setText("");
        holder.setText(R.id.money1_state, "");
        holder.setText(R.id.money2_state, "");
        holder.setText(R.id.money3_state, "");
        // Only indices 0 to 2 match a case, so a list longer than three shows just its first three
        // entries.
        for (int i = 0; i < item.getItems().size(); i++) {
            switch (i){
                case 0:
                    if (item.getItems().get(i).isIsIncome()){
                    holder.setTextColor(R.id.money1, mContext.getResources().getColor(R.color.c_f1373d));
                    holder.setTextColor(R.id.money1_state, mContext.getResources().getColor(R.color.c_f1373d));

                    }
                    // The amount is wrapped in HTML so Html.fromHtml draws the 元 unit in smaller
                    // text after the number; for example, 8.5 becomes 8.5 followed by a small 元.
                    money1.setText(Html.fromHtml(String.format("%s<small>元</font>", df.format(item.getItems().get(i).getAmount()))));
                    holder.setText(R.id.money1_state,item.getItems().get(i).getNote());
                    break;
                case 1:
                    if (item.getItems().get(i).isIsIncome()){
                    holder.setTextColor(R.id.money2, mContext.getResources().getColor(R.color.c_f1373d));
                    holder.setTextColor(R.id.money2_state, mContext.getResources().getColor(R.color.c_f1373d));
                    }

                    money2.setText(Html.fromHtml(String.format("%s<small>元</font>", df.format(item.getItems().get(i).getAmount()))));
                    holder.setText(R.id.money2_state,item.getItems().get(i).getNote());
                    break;
                case 2:
                    if (item.getItems().get(i).isIsIncome()){
                    holder.setTextColor(R.id.money3, mContext.getResources().getColor(R.color.c_f1373d));
                    holder.setTextColor(R.id.money3_state, mContext.getResources().getColor(R.color.c_f1373d));
                    }

                    money3.setText(Html.fromHtml(String.format("%s<small>元</font>", df.format(item.getItems().get(i).getAmount()))));
                    holder.setText(R.id.money3_state,item.getItems().get(i).getNote());
                    break;
            }
        }
    }


}
