/*
 * Binds each product line inside the nested list of a wholesale order row. A line shows a 70dp
 * thumbnail, name, spec with quantity, optional carton-size text and unit price. The divider is
 * hidden under the last line.
 */
package com.eldatia.b2b.module.order.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.OrderDemadn;

import java.util.List;

public class OrderDemandItemAdapter extends BaseQuickAdapter<OrderDemadn.ProductDetailsBean, BaseViewHolder> {

    public OrderDemandItemAdapter(List<OrderDemadn.ProductDetailsBean> data) {
        super(R.layout.item_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDemadn.ProductDetailsBean item) {
        SimpleDraweeView iconImg = helper.getView(R.id.iv_icon);

        FrescoUtils.showThumb(
                UrlUtil.wrapImageByType(item.image, UrlUtil.TARGET_SMALL, UIHelper.dip2px(70), UIHelper.dip2px(70)),
                iconImg,
                UIHelper.dip2px(70),
                UIHelper.dip2px(70));

        // The carton text stays empty when cartonUnit is empty or equals saleUnit. Otherwise,
        // unitQuantity 12, saleUnit 瓶 and cartonUnit 箱 give "箱规:12瓶/箱".
        helper.setText(R.id.tv_title, item.skuName)
                .setText(R.id.tv_size, "规格:" + item.skuDesc + " 数量:" + item.quantity)
                .setText(R.id.tv_xg, (TextUtils.isEmpty(item.cartonUnit) || item.cartonUnit.equals(item.saleUnit)) ? "" : "箱规:" + item.unitQuantity + item.saleUnit + "/" + item.cartonUnit)
                .setText(R.id.tv_price, "￥" + item.price);

        // The position is compared with the full data size, so with three lines only position 2
        // hides its divider.
        helper.getView(R.id.line).setVisibility(helper.getAdapterPosition() == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
