/*
 * Binds each amount-detail row for one of the two list modes. The mode passed to the constructor
 * is also returned as the item type of every row, so all rows share one of the two registered
 * layouts. convert fills the matching fields. In turnover mode it also registers the order-number
 * child click that the activity uses to copy the number.
 */
package com.eldatia.b2b.wholesaler_module.amount_details.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.ColorUtils;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.wholesaler_module.amount_details.activity.AmountDetailsActivity;
import com.torsanix.model.wholesaler_entity.AmountDetailsBean;

/**
 * 营业额详情、结算金额明细
 */

public class AmountDetailAdapter extends BaseQuickAdapter<AmountDetailsBean.DataBeanX.ListBean, BaseViewHolder> {

    private int mGotoType;

    public AmountDetailAdapter(final int gotoType) {
        // Starts with no data; rows are added through the activity's refresh and load-more
        // callbacks.
        super(null);
        this.mGotoType = gotoType;
        setMultiTypeDelegate(new MultiTypeDelegate<AmountDetailsBean.DataBeanX.ListBean>() {
            // Returns the same type for every row. A type other than TURNOVER or SETTLEMENT_AMOUNT
            // has no registered layout.
            @Override
            protected int getItemType(AmountDetailsBean.DataBeanX.ListBean entity) {
                //保持和调用页面类型一致就行了
                return gotoType;
            }
        });
        //都要给type值
        getMultiTypeDelegate()
                .registerItemType(AmountDetailsActivity.TURNOVER, R.layout.item_amount_detail)
                .registerItemType(AmountDetailsActivity.SETTLEMENT_AMOUNT, R.layout.item_settlement_amount);
    }

    @Override
    protected void convert(BaseViewHolder helper, AmountDetailsBean.DataBeanX.ListBean item) {
        if (mGotoType == AmountDetailsActivity.TURNOVER) {
            helper.setText(R.id.tv_order_num, "订单编号：" + (TextUtils.isEmpty(item.getOrderNo()) ? "" : item.getOrderNo()));
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getBuyerName()) ? "" : item.getBuyerName());
            helper.setText(R.id.tv_order_time, "下单时间：" + (TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime()));
            // The amount must be a numeric string, since Double.valueOf throws otherwise and
            // nothing here catches it.
            helper.setText(R.id.tv_order_money, "订单金额：" + "¥ " + TextViewUtils.getInstance().handlePrice(Double.valueOf(item.getAmount())));
            // This registration is what makes tv_order_num clicks reach the activity's
            // onItemChildClick.
            helper.addOnClickListener(R.id.tv_order_num);
        } else if (mGotoType == AmountDetailsActivity.SETTLEMENT_AMOUNT) {
            // Values are joined without null checks, so a null time or reason shows as "null".
            helper.setText(R.id.tv_settlement_time, "结算时间：" + item.getSettlementTime());
            // The label and the formatted amount are shown in two different color resources inside
            // one piece of text.
            helper.setText(R.id.tv_settlement_amount, ColorUtils.appendDescValues("结算金额：",
                    mContext.getResources().getColor(R.color.c_666666), "¥ " + TextViewUtils.getInstance().handlePrice(Double.valueOf(item.getAmount())),
                    mContext.getResources().getColor(R.color.c_f1373d)));
            helper.setText(R.id.tv_settlement_type, "结算类型：" + item.getReason());
        }
    }

}
