/*
 * Binds product income rows for a settlement: a 55 by 55 thumbnail, SKU name and spec, profit to
 * two decimals, and a price view with the quantity appended on a second line. Each row's body then
 * gets rounded corners and margins by its place in the list, so the items read as one card. Data
 * comes in through the constructor list, which BaseQuickAdapter holds as mData.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementIncomeBean;

import java.text.DecimalFormat;
import java.util.List;

public class SettlementIncomeAdapter extends BaseQuickAdapter<SettlementIncomeBean.ListBean, BaseViewHolder> {
    /**
     * The #0.00 pattern keeps at least one integer digit and exactly two decimals, so 0.5 becomes
     * 0.50.
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    public SettlementIncomeAdapter(List<SettlementIncomeBean.ListBean> data) {
        super(R.layout.itemt_settlement_income, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementIncomeBean.ListBean item) {
        SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.image_logo);
        FrescoUtils.showThumbQiNiu(item.getPicUrl(), icon, 55, 55);
        helper.setText(R.id.tv_title, item.getSkuName())
                .setText(R.id.tv_sku_title, "规格:" + item.getSkuDesc())
                .setText(R.id.tv_income_money, String.format("利润：¥%s", mFormat.format(item.getIncome())));
        ShowPriceByStateView tvPrice = (ShowPriceByStateView) helper.getView(R.id.tv_price);
        // The second argument is true only for a price above zero.
        tvPrice.setTextNoSmall(item.getPrice(),item.getPrice() > 0,item.getSaleUnit());
        tvPrice.append("\n");
        tvPrice.append(String.format("x%s", item.getQuantity()));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = UIHelper.dip2px(12f);
        lp.rightMargin = UIHelper.dip2px(12f);
        // Positions are compared from 1 to mData.size(). With three items, position 1 takes top
        // corners, and position 3 takes bottom corners plus a 12dp bottom margin when load-more is
        // off. Position 2 gets plain white with no bottom margin, and a single item gets corners
        // all round.
        if (mData.size() == 1) {
            helper.setBackgroundRes(R.id.constraint_body, R.drawable.shape_white_10_coner_bg);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setBackgroundRes(R.id.constraint_body, R.drawable.shape_white_top_10_coner_bg);
        } else if (helper.getAdapterPosition() == mData.size() && !isLoadMoreEnable()) {
            helper.setBackgroundRes(R.id.constraint_body, R.drawable.shape_white_bottom_10_coner_bg);
            lp.bottomMargin = UIHelper.dip2px(12f);
            helper.getView(R.id.constraint_body).setLayoutParams(lp);
        } else {
            lp.bottomMargin = 0;
            helper.getView(R.id.constraint_body).setLayoutParams(lp);
            helper.setBackgroundColor(R.id.constraint_body, Color.WHITE);
        }
    }
}
