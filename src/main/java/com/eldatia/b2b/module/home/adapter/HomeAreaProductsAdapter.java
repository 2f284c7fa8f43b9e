/*
 * Binds home area product rows: image, title, a price pair, spec labels and a SelectProductView
 * quantity stepper. Each quantity change is written back into its ProductBean, keeps
 * mSelectProduct in step with the beans counted above zero, and is forwarded to the optional
 * OnNumChangeListener. Taps on the image, title, price or spec labels all open the product detail
 * page. clearSelectProduct zeroes every tracked bean and redraws the list.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeAreaProductsAdapter extends CommonAdapter<ProductBean> implements SelectProductView.OnCommitListener {

    /**
     * Optional; when null, quantity changes still update the bean and mSelectProduct, but nobody
     * is notified.
     */
    private OnNumChangeListener mListener;
    /**
     * Beans whose quantity is above zero; membership relies on ProductBean's equals and hashCode,
     * and the set is handed out live by getSelectProduct.
     */
    private Set<ProductBean> mSelectProduct = new HashSet<>();

    public HomeAreaProductsAdapter(Context context, List<ProductBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final ProductBean bean, int position) {
        holder.setImageByUrl(R.id.iv_image, UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(80), UIHelper.dip2px(80)));
        holder.setText(R.id.tv_title, bean.getProductName());
        ShowPriceByStateView showPriceByStateView = (ShowPriceByStateView) holder.getView(R.id.tv_price);
        ShowPriceByStateView tv_origin_price = (ShowPriceByStateView) holder.getView(R.id.tv_origin_price);
        // setFlags replaces all of the paint's flags, so strike-through and anti-aliasing are
        // applied afresh on every bind.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A double above zero has positive raw bits, while 0.0 gives 0 and negative values give
        // negative bits, so this acts as an activity price greater than zero test; for 12.5 the
        // row shows 12.5 with the wholesale price struck through beside it.
        if (Double.doubleToLongBits(bean.getActivityPrice()) > 0) {
            showPriceByStateView.setText(bean.getActivityPrice(), true, bean.getCartonUnit());
            tv_origin_price.setVisibility(View.VISIBLE);
            tv_origin_price.setText(bean.getWholesalePrice(), true, bean.getCartonUnit());
        } else {
            // With no activity price, only the wholesale price is shown; the flag is true for 0.0
            // and positive prices and false for negative ones.
            showPriceByStateView.setText(bean.getWholesalePrice(), Double.doubleToLongBits(bean.getWholesalePrice()) >= 0, bean.getCartonUnit());
            tv_origin_price.setVisibility(View.GONE);

        }
        if (TextUtils.isEmpty(bean.getSkuDesc())) {
            holder.setVisible(R.id.tv_sku, View.GONE);
            // Clearing the text as well as hiding the view stops the row from keeping an earlier
            // product's spec string.
            holder.setText(R.id.tv_sku, "");
        } else {
            holder.setVisible(R.id.tv_sku, View.VISIBLE);
            holder.setText(R.id.tv_sku, getBoxSpannable("规格    " + bean.getSkuDesc()));
        }

        if (bean.isBox()) {
            holder.setVisible(R.id.tv_box_sku, View.VISIBLE);
            // The text after the grey label is unit quantity, sale unit, a slash and carton unit;
            // with a unit quantity of 12 it reads 12, then the sale unit, "/", then the carton
            // unit.
            holder.setText(R.id.tv_box_sku, getBoxSpannable("箱规    " + bean.getUnitQuantity() + bean.getSaleUnit() + "/" + bean.getCartonUnit()));
        } else {
            holder.setVisible(R.id.tv_box_sku, View.GONE);
        }

        final SelectProductView numView = (SelectProductView) holder.getView(R.id.selectProductView);
        numView.setStock(bean.getStock());
        numView.setOnNumChangeListener(new SelectProductView.OnNumChangeListener() {
            @Override
            public void onNum(int num) {
                //参照商品数量变化改变添加到集合
                boolean isAdd = num > bean.getNum();
                // isAdd has to be computed before setNum overwrites the old count; going from 2 to
                // 3 gives true, and going from 3 to 0 gives false and drops the bean from the set.
                bean.setNum(num);
                if (num > 0) {
                    mSelectProduct.add(bean);
                } else {
                    mSelectProduct.remove(bean);
                }

                if (mListener != null) {
                    mListener.onProduct(bean, isAdd, numView.mIvStartSelect);
                }
            }
        });
        // The listener is attached before this call, so any callback it raises with the bean's own
        // count gives isAdd false and leaves set membership matching the count.
        numView.setNum(bean.getNum());

        holder.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.startMe(mContext, bean.getProductId(), StorageOperation.getInstance().getStorageId());
            }
        });
        holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title, price and spec labels all delegate to the image's click, so each of
                // them opens the same detail page.
                holder.getView(R.id.iv_image).performClick();
            }
        });
        holder.setOnClickListener(R.id.tv_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.iv_image).performClick();
            }
        });
        holder.setOnClickListener(R.id.tv_box_sku, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.iv_image).performClick();
            }
        });
        holder.setOnClickListener(R.id.tv_sku, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.iv_image).performClick();
            }
        });
    }

    @Override
    public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> list) {

    }

    @Override
    public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> list) {

    }

    public void clearSelectProduct() {
        // The model counts are reset before the set is cleared, so the redraw from
        // notifyDataSetChanged binds every previously selected row with a quantity of zero.
        for (ProductBean productBean : mSelectProduct) {
            productBean.setNum(0);
        }
        mSelectProduct.clear();
        notifyDataSetChanged();
    }

    /**
     * 将前两个字设为灰色
     */
    private SpannableString getBoxSpannable(String str) {
        SpannableString spannableString = new SpannableString(str);
        // Greys characters 0 and 1, which covers the two-character label at the start of each spec
        // string; a string shorter than two characters would make setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public interface OnNumChangeListener {

        void onProduct(ProductBean productBean, boolean isAdd, ImageView imageView);
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.mListener = listener;
    }

    public Set<ProductBean> getSelectProduct() {
        // Returns the live set rather than a copy, so callers that modify it change the adapter's
        // selection.
        return mSelectProduct;
    }
}
