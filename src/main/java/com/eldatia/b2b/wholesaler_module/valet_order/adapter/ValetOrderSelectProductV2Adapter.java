/*
 * Binds selected SKU rows with the same logic as ValetOrderSelectProductAdapter, but takes its
 * products from ValetOrderCart. setNewData copies the cart's product list into originList before
 * passing the tree items to the base adapter. convert then finds each SKU by product index (first)
 * and SKU index (second) in that copy and shows a 74 by 74 thumbnail. The check box and the
 * quantity buttons update the SKU bean and the cart, then call ActionListener.moneyChange.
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

import java.util.ArrayList;
import java.util.List;

public class ValetOrderSelectProductV2Adapter extends BaseQuickAdapter<ValetOrderTreeBean, BaseViewHolder> {

    /**
     * Snapshot of the cart's products; its order must match the order the tree items' indices were
     * built against.
     */
    private List<ProductBean> originList = new ArrayList<>();
    private ActionListener mListener;
    public ValetOrderSelectProductV2Adapter() {
        super(R.layout.item_valet_order_select_product_v2);
    }


    @Override
    public void setNewData(List<ValetOrderTreeBean> list){
        List<ProductBean> orgin = ValetOrderCart.getInstance().getProductList();
        // The copy must come before super.setNewData, which refreshes the list, so that convert
        // resolves the new indices against the new products, not the previous ones.
        originList.clear();
        // Only references are copied: later additions or removals in the cart's list do not shift
        // these indices until the next setNewData, but the product objects are the same ones.
        originList.addAll(orgin);
        super.setNewData(list);
    }
    @Override
    protected void convert(final BaseViewHolder helper, ValetOrderTreeBean item) {
        // An index past the end of either list throws here.
        final ProductDetailInfoBean.SkuListBean skuBean = originList.get(item.first).getSkuList().get(item.second);
        FrescoUtils.showThumbQiNiu(skuBean.getImage(), (SimpleDraweeView) helper.getView(R.id.sd_image), 74, 74);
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
        // The shown count comes from the cart by SKU code, while the buttons below start from the
        // bean's count and write both.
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
                // Only this row's text is set, with no notify call, so other rows are left as they
                // are.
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
                // Caps at stock with a toast: with stock 8, a count of 8 becomes 9 and then 8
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
