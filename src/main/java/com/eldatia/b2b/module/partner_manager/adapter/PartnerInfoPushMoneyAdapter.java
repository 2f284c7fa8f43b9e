/*
 * Binds grouped commission records, where each outer row holds a nested vertical RecyclerView that
 * lists that group's detail entries. The outer convert builds a fresh layout manager and inner
 * adapter on every bind and hands them the group's details list. The inner convert formats
 * turnover and cps to two decimals, or shows the raw text if it does not parse. It also switches
 * the name and empty views on or off from the item.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.partner_entity.PartnerGroupPushMoneyBean;

import java.util.List;

public class PartnerInfoPushMoneyAdapter extends BaseQuickAdapter<PartnerGroupPushMoneyBean.DataBean,BaseViewHolder> {
    public PartnerInfoPushMoneyAdapter(List<PartnerGroupPushMoneyBean.DataBean> data) {
        super(R.layout.item_partner_info_pushmoney,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerGroupPushMoneyBean.DataBean item) {
        RecyclerView rvList = helper.getView(R.id.rv_list);
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // keeps the previous group's detail list.
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        PartnerInfoPushMoneyItemAdapter itemAdapter = new PartnerInfoPushMoneyItemAdapter(item.details);
        rvList.setAdapter(itemAdapter);
    }

    class PartnerInfoPushMoneyItemAdapter extends BaseQuickAdapter<PartnerGroupPushMoneyBean.DetailsBean, BaseViewHolder> {
        public PartnerInfoPushMoneyItemAdapter(List<PartnerGroupPushMoneyBean.DetailsBean> data) {
            super(R.layout.item_partner_info_pushmoney_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PartnerGroupPushMoneyBean.DetailsBean item) {
            String money;
            try {
                // Double.valueOf throws on null or non-numeric text, and the catch then shows the
                // string unchanged: "12.5" becomes "12.50", while "n/a" stays "n/a".
                money = String.format("%.2f", Double.valueOf(item.turnover));
            } catch (Exception e) {
                money = item.turnover;
            }
            String cps;
            try {
                cps = String.format("%.2f", Double.valueOf(item.cps));
            } catch (Exception e) {
                cps = item.cps;
            }

            if (!TextUtils.isEmpty(item.name)) {
                // In this helper setGone(id, true) means VISIBLE and false means GONE, so a name
                // row only takes space when the name is non-empty.
                helper.setGone(R.id.tv_name, true);
                helper.setText(R.id.tv_name,item.name);
            } else {
                helper.setGone(R.id.tv_name, false);
                // The text is cleared as well, so a recycled row never holds an old name in its
                // hidden view.
                helper.setText(R.id.tv_name,"");
            }

            helper.setText(R.id.tv_time, item.createTime)
                    .setText(R.id.tv_money, money)
                    .setText(R.id.tv_pushmoney, cps);

            // view_empty is shown only when the item's isShowEmptyView flag is set, and is set
            // GONE otherwise.
            if (item.isShowEmptyView) {
                helper.setGone(R.id.view_empty, true);
            } else {
                helper.setGone(R.id.view_empty, false);
            }
        }
    }
}
