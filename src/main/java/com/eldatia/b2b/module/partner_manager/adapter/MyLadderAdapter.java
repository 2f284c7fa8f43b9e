/*
 * Renders one row per ladder entry: an avatar thumbnail, the name, a labelled creation time, and
 * up to three value/note pairs taken in order from the entry's items list. Items 0, 1 and 2 fill
 * the total, succeeded and ratio slots, and the switch ignores any items beyond those three. Every
 * slot is first reset to its default color and empty text. An item flagged as income then recolors
 * both its value and its note.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.RecommendIncomeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * 我的阶梯
 */
public class MyLadderAdapter extends CommonAdapter<RecommendIncomeBean.ListBean> {

    public MyLadderAdapter(Context mContext, int layoutID, List<RecommendIncomeBean.ListBean> mList) {
        super(mContext, R.layout.item_partner_develop_v2, mList);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendIncomeBean.ListBean item, int position) {
        SimpleDraweeView ivIcon = holder.getView(R.id.iv_icon);
        // The avatar thumbnail is requested at 30 dp by 30 dp, converted to pixels.
        FrescoUtils.showThumb(item.getHeadUrl(), ivIcon, UIHelper.dip2px(30), UIHelper.dip2px(30));
        holder.setText(R.id.tv_name, item.getName());

        // The creation-time string is placed after a fixed label prefix through the %s
        // placeholder.
        holder.setText(R.id.tv_time, String.format("\u62d3\u5c55\u65f6\u95f4:%s", item.getCreateTimeStr()));
        ShowPriceByStateView tvTotal = (ShowPriceByStateView) holder.getView(R.id.tv_total);
        ShowPriceByStateView tvSucceed = (ShowPriceByStateView) holder.getView(R.id.tv_succeed);
        ShowPriceByStateView tvRatio = (ShowPriceByStateView) holder.getView(R.id.tv_ratio);
        TextView tvTotalPrice = (TextView) holder.getView(R.id.tv_total_price);
        TextView tvSucceedPrice = (TextView) holder.getView(R.id.tv_succeed_price);
        TextView tvRatioPrice = (TextView) holder.getView(R.id.tv_ratio_price);
        // Colors are reset on every bind because the income highlight set below would otherwise
        // remain on a recycled view whose new item is not income.
        setTextStyle1(tvTotal);
        setTextStyle1(tvSucceed);
        setTextStyle1(tvRatio);
        setTextStyle2(tvTotalPrice);
        setTextStyle2(tvSucceedPrice);
        setTextStyle2(tvRatioPrice);
        // Text is cleared for the same reason. This is also what a short list shows: with two
        // items, for example, the ratio value and note stay blank.
        tvTotal.setText("");
        tvSucceed.setText("");
        tvRatio.setText("");
        tvTotalPrice.setText("");
        tvSucceedPrice.setText("");
        tvRatioPrice.setText("");
        // With no items, the three value fields keep their default colors and are left empty.
        if (ListUtils.isEmpty(item.getItems()))
            return;
        // The index alone picks the slot. Index 0 fills total, 1 fills succeeded and 2 fills
        // ratio.
        for (int i = 0; i < item.getItems().size(); i++) {
            switch (i) {
                case 0:
                    if (item.getItems().get(i).isIsIncome()) {
                        tvTotal.setTextColor(mContext.getResources().getColor(R.color.c_f1373d));
                        tvTotalPrice.setTextColor(mContext.getResources().getColor(R.color.c_f1373d));
                    }
                    // Html.fromHtml turns the small tag into a smaller-text span, so an amount of
                    // "12.50" appears at full size with the unit character after it in smaller
                    // type.
                    tvTotal.setText(Html.fromHtml(String.format("%s<small>\u5143</small>", item.getItems().get(i).getAmount())));
                    tvTotalPrice.setText(item.getItems().get(i).getNote());
                    break;
                case 1:
                    if (item.getItems().get(i).isIsIncome()) {
                        tvSucceed.setTextColor(mContext.getResources().getColor(R.color.c_f1373d));
                        tvSucceedPrice.setTextColor(mContext.getResources().getColor(R.color.c_f1373d));
                    }
                    tvSucceed.setText(Html.fromHtml(String.format("%s<small>\u5143</small>", item.getItems().get(i).getAmount())));
                    tvSucceedPrice.setText(item.getItems().get(i).getNote());
                    break;
                case 2:
                    if (item.getItems().get(i).isIsIncome()) {
                        tvRatio.setTextColor(mContext.getResources().getColor(R.color.c_f1373d));
                        tvRatioPrice.setTextColor(mContext.getResources().getColor(R.color.c_f1373d));
                    }
                    tvRatio.setText(Html.fromHtml(String.format("%s<small>\u5143</small>", item.getItems().get(i).getAmount())));
                    tvRatioPrice.setText(item.getItems().get(i).getNote());
                    break;
            }
        }
    }

    /**
     * Default color for the three value fields. It is applied before any income highlight.
     */
    private void setTextStyle1(TextView tvTotal) {
        tvTotal.setTextColor(mContext.getResources().getColor(R.color.c_333333));
    }

    /**
     * Default color for the three note fields.
     */
    private void setTextStyle2(TextView tvTotalPrice) {
        tvTotalPrice.setTextColor(mContext.getResources().getColor(R.color.c_666666));
    }

}
