/*
 * Binds each buy-again item that can no longer be bought to a list row, filling its name,
 * description and SKU text views. CommonAdapter supplies the ViewHolder and calls convert for each
 * position.
 */
package com.eldatia.b2b.module.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.order_entity.BuyAgainData;

import java.util.List;

//失效商品
public class UnBuyListAdapter extends CommonAdapter<BuyAgainData.DataBean.DescBean> {

    /**
     * layoutId is the row layout; it must contain tv_product_name, tv_desc and tv_product_sku.
     */
    public UnBuyListAdapter(Context context, List<BuyAgainData.DataBean.DescBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final BuyAgainData.DataBean.DescBean item, int position) {
        // A null item leaves the three views with whatever text they held before.
        TextView textProductName = (TextView) holder.getView(R.id.tv_product_name);
        TextView textDes = (TextView) holder.getView(R.id.tv_desc);
        TextView textSku = (TextView) holder.getView(R.id.tv_product_sku);
        // Empty fields clear the text, so recycled rows do not keep text
        // from an earlier item.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getName())) {
                textProductName.setText(item.getName());
            } else {
                textProductName.setText("");
            }

            if (!TextUtils.isEmpty(item.getDesc())) {
                textDes.setText(item.getDesc());
            } else {
                textDes.setText("");
            }

            if (!TextUtils.isEmpty(item.getSkuDesc())) {
                textSku.setText(item.getSkuDesc());
            } else {
                textSku.setText("");
            }
        }
    }
}
