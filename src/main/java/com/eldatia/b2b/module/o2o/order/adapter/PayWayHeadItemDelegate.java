/*
 * Binds the header row of a payment-way group, for items whose layout type is 1. It shows the shop
 * name and loads the shop icon into a 25x25 SimpleDraweeView through FrescoUtils.showThumbQiNiu.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.base.ItemViewDelegate;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.o2o_entity.category_entity.PayWayBean;

/**
 * 支付方式item
 */
public class PayWayHeadItemDelegate implements ItemViewDelegate<PayWayBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_way_head;
    }

    @Override
    public boolean isForViewType(PayWayBean item, int position) {
        // Layout type 1 marks a header entry; type 2 entries go to the body delegate.
        return item.getLayoutType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, PayWayBean payWayBean, final int position) {
        holder.setText(R.id.tv_shop_name, payWayBean.getShopName());
        SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.img_warehouse_icon);
        FrescoUtils.showThumbQiNiu(payWayBean.getShopIconUrl(), view, 25, 25);
    }
}
