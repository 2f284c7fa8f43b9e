/*
 * Binds wholesaler storage rows. Turnover, total commission and ladder commission are formatted to
 * two decimals, or shown raw if they do not parse. Each row also shows the creation time split
 * across two lines, a trial badge, and a shared-warehouse line for registerOrigin 3. Two click
 * targets pass the item's Id: one opens PartnerSalesActivity and the other opens
 * PartnerBusinessActivity.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.partner_manager.activity.PartnerBusinessActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerSalesActivity;
import com.torsanix.model.partner_entity.PartnerStorageBean;

import java.util.List;

public class PartnerWholesalerAdapter extends BaseQuickAdapter<PartnerStorageBean.ListBean,BaseViewHolder> {
    public PartnerWholesalerAdapter(List<PartnerStorageBean.ListBean> data) {
        super(R.layout.item_partner_wholesaler,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PartnerStorageBean.ListBean item) {
        String turnover;
        try {
            // A value that does not parse, or a null, falls back to the raw string, so "abc" is
            // shown unchanged.
            turnover = String.format("%.2f", Double.valueOf(item.totalTurnover));
        } catch (Exception e) {
            turnover = item.totalTurnover;
        }
        String totalCommissionAmount;
        try {
            totalCommissionAmount = String.format("%.2f", Double.valueOf(item.totalCommissionAmount));
        } catch (Exception e) {
            totalCommissionAmount = item.totalCommissionAmount;
        }
        String ladderCommissionAmount;
        try {
            ladderCommissionAmount = String.format("%.2f", Double.valueOf(item.ladderCommissionAmount));
        } catch (Exception e) {
            ladderCommissionAmount = item.ladderCommissionAmount;
        }
        // setVisible switches between VISIBLE and INVISIBLE, so the trial badge keeps its space
        // when isTrial is false.
        helper.setVisible(R.id.tv_probation,item.isTrial);
        // Replacing the space with a newline puts the date and the time on separate lines;
        // createTime must be non-null here.
        String createTime = item.createTime.replace(" ", "\n");
        helper.setText(R.id.tv_total_money, turnover)
                .setText(R.id.tv_time, createTime)
                .setText(R.id.tv_name, item.storageName)
                .setText(R.id.tv_jt_money, ladderCommissionAmount)
                .setText(R.id.tv_sale_earning, totalCommissionAmount);
        helper.getView(R.id.tv_earning_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartnerSalesActivity.start(mContext, item.Id, item.registerOrigin);
            }
        });
        //共享仓
        if (item.registerOrigin == 3) {
            // Both the attribution text and its container are made visible for origin 3. The else
            // branch hides the container and clears the text.
            helper.setGone(R.id.tv_attribution,true);
            helper.setGone(R.id.ll_attribution,true);
            // A missing shareStorageName leaves only the caption, rather than showing "null".
            helper.setText(R.id.tv_attribution, "所属共享仓：" + (!TextUtils.isEmpty(item.shareStorageName) ? item.shareStorageName : ""));

        } else {
            helper.setText(R.id.tv_attribution, "");
            helper.setGone(R.id.ll_attribution,false);
        }
        helper.getView(R.id.tv_jt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is 1 for a shared-warehouse origin (3) and 0 for every other
                // origin.
                PartnerBusinessActivity.start(mContext, item.Id, item.registerOrigin == 3 ? 1 : 0);
            }
        });
    }
}
