/*
 * Shows royalty income grouped by year, with each year row holding a nested list of its months.
 * The outer convert writes the year label and yearly total, then attaches a fresh MyInnerAdapter
 * over that year's months. Each month row shows its amount through handlePrice. A tap opens
 * PartnerDevelopingBusinessFlowActivity for that month in year-month form, or shows a toast when
 * the month's total is not positive.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.module.partner_manager.activity.PartnerDevelopingBusinessFlowActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.partner_entity.DealRoyaltiesIncomeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class SaleIncomeOnTimeAdapter extends BaseQuickAdapter<DealRoyaltiesIncomeBean.DataBean, BaseViewHolder> {
    public SaleIncomeOnTimeAdapter(List<DealRoyaltiesIncomeBean.DataBean> data) {
        super(R.layout.item_partner_deal_royalties_outer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealRoyaltiesIncomeBean.DataBean item) {
        helper.setText(R.id.tv_year, String.format("%s年", item.getYear()));
        helper.setText(R.id.layour_zong, "总收益：");
        helper.setText(R.id.tv_money, String.format("¥%s", item.getTotalAmountByYear()));
        RecyclerView rvs = helper.getView(R.id.rvs);
        rvs.setLayoutManager(new LinearLayoutManager(mContext));
        // A new inner adapter is built per bind, so a recycled year row never shows another year's
        // months.
        rvs.setAdapter(new MyInnerAdapter(mContext, R.layout.item_partner_deal2, item.getMonths()));
    }

    public static class MyInnerAdapter extends CommonAdapter<DealRoyaltiesIncomeBean.DataBean.MonthsBean> {

        /**
         * As a static nested class it cannot reach the outer adapter's context, so it keeps the
         * one passed in.
         */
        private Context mContext;

        /**
         * The raw List is unchecked; callers pass getMonths(), whose elements must be MonthsBean
         * for convert to receive them.
         */
        public MyInnerAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.mContext = context;
        }

        @Override
        protected void convert(ViewHolder holder, final DealRoyaltiesIncomeBean.DataBean.MonthsBean bean, int position) {

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only months with a positive total open the flow screen. Zero or a negative
                    // total shows the partner_month_no_money_tip toast instead.
                    if (bean.getTotalAmount()>0){
                        String time;
                        // Month 11 of year Y gives "Y-11", and month 3 gives "Y-03" through %02d,
                        // so months 1 to 12 always come out with two digits.
                        if (bean.getMonth() >= 10) {
                            time = String.format("%s-%s", bean.getYear(), bean.getMonth());

                        } else {
                            time = String.format("%s-%02d", bean.getYear(), bean.getMonth());
                        }
                        // An empty storage id and name go with a filled time here, the reverse of
                        // SaleIncomeOnBuyerAdapter, which passes the id and name with an empty
                        // time.
                        PartnerDevelopingBusinessFlowActivity.start(mContext, "", time, "", bean.getTotalAmount());
                    }else {
                        ToastUtils.show(mContext,R.string.partner_month_no_money_tip);
                    }


                }
            });
            holder.setText(R.id.tv_month, bean.getMonth() + "月");
            // The month total is boxed and passed to handlePrice, which produces the display text
            // after the "¥" prefix.
            holder.setText(R.id.tv_month_money, "¥" + TextViewUtils.getInstance().handlePrice(Double.valueOf(bean.getTotalAmount())));

        }
    }
}
