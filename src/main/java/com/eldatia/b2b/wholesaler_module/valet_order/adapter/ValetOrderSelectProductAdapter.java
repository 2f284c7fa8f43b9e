/*
 * Shows one row per selected SKU. Each ValetOrderTreeBean locates its SKU by a product index
 * (first) and a SKU index (second) in the product list given to the constructor. A row shows the
 * image, name, check state, specification, price and the quantity recorded in ValetOrderCart. The
 * check box and the minus and plus buttons change the SKU bean, and the quantity buttons also
 * change the cart. They then rewrite the row's text and call ActionListener.moneyChange so the
 * host can recompute totals.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.valet_order.ValetOrderTreeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class ValetOrderSelectProductAdapter extends BaseQuickAdapter<ValetOrderTreeBean, BaseViewHolder> {

    /**
     * Kept as passed in and read at bind time, so it must still hold products and SKUs at the
     * positions the tree items were built from.
     */
    private List<ProductBean> originList;
    private ActionListener mListener;
    public ValetOrderSelectProductAdapter(List<ProductBean> originList) {
        super(R.layout.item_valet_order_select_product);
        this.originList = originList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ValetOrderTreeBean item) {
        // An index past the end of either list throws here.
        final ProductDetailInfoBean.SkuListBean skuBean = originList.get(item.first).getSkuList().get(item.second);
        FrescoUtils.showThumbQiNiu(skuBean.getImage(), (SimpleDraweeView) helper.getView(R.id.sd_image), 55, 55);
        helper.setText(R.id.tv_title, skuBean.getProductName());
        //设置是否选中
        helper.setChecked(R.id.check_item, skuBean.isSelect());
        //规格
        helper.setText(R.id.tv_sku, String.format("规格：%s", skuBean.getSkuDesc()));

        //价格
        ShowPriceByStateView tv_current_price = (ShowPriceByStateView) helper.getView(R.id.tv_price);
        ShowPriceByStateView tv_origin_price = (ShowPriceByStateView) helper.getView(R.id.tv_origin_price);
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (!TextUtils.isEmpty(skuBean.getWholesalePriceNoChange())) {
            tv_current_price.setWholesalePrice(skuBean.getWholesalePriceNoChange(), skuBean.getCartonUnit());
            if (Double.doubleToLongBits(skuBean.getActivityPrice()) > 0) {
                tv_origin_price.setVisibility(View.VISIBLE);
                tv_origin_price.setText(skuBean.getWholesalePrice(), true, skuBean.getCartonUnit());
            } else {
                tv_origin_price.setVisibility(View.GONE);
            }
        } else {
            tv_current_price.setText(skuBean.getWholesalePrice(), (Double.doubleToLongBits(skuBean.getWholesalePrice()) >= 0), skuBean.getCartonUnit(),
                    0.7F, 0xff666666);
            tv_origin_price.setVisibility(View.GONE);
        }
        // The shown count is read from the cart by SKU code, while the buttons start from the
        // bean's own count and write both, keeping the two in step.
        helper.setText(R.id.et_input_num, String.valueOf(ValetOrderCart.getInstance().getSkuNum(skuBean.getSkuCode())));
        helper.setOnClickListener(R.id.check_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the bean's selection is not toggled.
                if (mListener != null){
                    skuBean.setSelect(!skuBean.isSelect());
                    mListener.moneyChange();
                }
            }
        });
        helper.setOnClickListener(R.id.iv_reduce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = skuBean.getmCartNumCount();
                count-- ;
                // Floors at zero: a count of 0 becomes -1 and is reset to 0.
                if (count < 0){
                    count = 0;
                }
                skuBean.setmCartNumCount(count);
                ValetOrderCart.getInstance().putSkuNum(skuBean.getSkuCode(), count);
                // Only this row's text is set; nothing calls notify, so other rows are not
                // rebound.
                helper.setText(R.id.et_input_num, String.valueOf(count));
                if (mListener != null){
                    mListener.moneyChange();
                }
            }
        });

        helper.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = skuBean.getmCartNumCount();
                count++;
                // Caps at stock with a toast: with stock 10, a count of 10 becomes 11 and then 10
                // again; with stock 0 it stays 0.
                if (count > skuBean.getStock()){
                    count = skuBean.getStock();
                    ToastUtils.show(mContext,"不能超过最大库存");
                }
                skuBean.setmCartNumCount(count);
                ValetOrderCart.getInstance().putSkuNum(skuBean.getSkuCode(), count);
                helper.setText(R.id.et_input_num, String.valueOf(count));
                if (mListener != null){
                    mListener.moneyChange();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener){
        this.mListener = listener;
    }

    public interface ActionListener{
        void moneyChange();
    }
}
