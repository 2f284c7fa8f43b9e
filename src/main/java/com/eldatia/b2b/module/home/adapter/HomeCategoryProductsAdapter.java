/*
 * Binds category product rows: a thumbnail, a title prefixed by SKU tag images, a price pair, spec
 * labels, an activity tag line and a SelectProductView for choosing a quantity or committing a
 * purchase. Quantity changes update the bean, keep mSelectProduct in step with the beans counted
 * above zero, and go to the optional OnNumChangeListener. Buy-now and add-to-cart commits go to
 * the same listener, each paired with the row's ProductBean. Rows whose activity types contain "4"
 * hide the selector, and tapping a row opens the product detail page.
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
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分类商品列表
 */
public class HomeCategoryProductsAdapter extends CommonAdapter<ProductBean> {

    private OnNumChangeListener mListener;
    private Set<ProductBean> mSelectProduct = new HashSet<>();

    public HomeCategoryProductsAdapter(Context context, List<ProductBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final ProductBean bean, int position) {
        // Both the wrapped small-image URL and the requested view size use 80dp converted to
        // pixels.
        holder.setImageByUrl(R.id.iv_image, UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(80), UIHelper.dip2px(80)),
                UIHelper.dip2px(80), UIHelper.dip2px(80));
        final ShowPriceByStateView showPriceByStateView = holder.getView(R.id.tv_price);
        final ShowPriceByStateView tv_origin_price = holder.getView(R.id.tv_origin_price);
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // When a preformatted wholesale price string exists, it is shown as given, and the
        // struck-through original appears only for an activity price above zero; positive doubles
        // have positive raw bits, so the doubleToLongBits test acts as price > 0.
        if (!TextUtils.isEmpty(bean.getWholesalePriceNoChange())) {
            showPriceByStateView.setWholesalePrice(bean.getWholesalePriceNoChange(), bean.getCartonUnit());
            if (Double.doubleToLongBits(bean.getActivityPrice()) > 0) {
                tv_origin_price.setVisibility(View.VISIBLE);
                tv_origin_price.setText(bean.getWholesalePrice(), true, bean.getCartonUnit());
            } else {
                tv_origin_price.setVisibility(View.GONE);
            }
        } else {
            // Without that string, the numeric wholesale price is shown; the flag is true for 0.0
            // and positive prices and false for negative ones.
            showPriceByStateView.setText(bean.getWholesalePrice(),
                    Double.doubleToLongBits(bean.getWholesalePrice()) >= 0, bean.getCartonUnit(), 0.7f, 0xff666666);
            tv_origin_price.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getSkuDesc())) {
            holder.setVisible(R.id.tv_sku, View.GONE);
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

        List<ActivityTags> skuTags = bean.getSkuTags();
        List<TagBean> images = new ArrayList<>();
        // Each SKU tag contributes only its image URL, in list order, to the images drawn before
        // the product name; a null or empty tag list gives a title with no prefix images.
        if (!ListUtils.isEmpty(skuTags)) {
            for (ActivityTags tag : skuTags) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(tag.getImage());
                images.add(tagBean);
            }
        }
        Utils.setProductPrefixImageSpans((TextView) holder.getView(R.id.tv_title), bean.getProductName(), images);
        //活动标签
        TextView tv_tags = holder.getView(R.id.tv_tags);
        String tilteStr = "";
        List<ActivityTags> activityTags = bean.getActivityTags();
        List<TagBean> tags = new ArrayList<>();
        if (!ListUtils.isEmpty(activityTags)) {
            holder.setVisible(R.id.tv_tags, true);
            for (ActivityTags tag : activityTags) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(tag.getImage());
                tags.add(tagBean);
            }
            // The caption is the description of the last activity tag; with no tags, the view is
            // hidden and receives an empty string with no images.
            tilteStr = activityTags.get(activityTags.size() - 1).getDescription();
        } else {
            holder.setVisible(R.id.tv_tags, false);
        }
        Utils.setProductPrefixImageSpans(tv_tags, tilteStr, tags);

        final SelectProductView selectProductView = holder.getView(R.id.selectProductView);
        selectProductView.setData(bean);
        // Commits are forwarded with the bound bean, and add-to-cart also passes the
        // SelectProductView itself; when no listener is set, they are dropped.
        selectProductView.setOnCommitListener(new SelectProductView.OnCommitListener() {
            @Override
            public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> list) {
                if (mListener != null) {
                    mListener.onBuyNow(bean, list);
                }
            }

            @Override
            public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> list) {
                if (mListener != null) {
                    mListener.onAddToCart(bean, list, selectProductView);
                }
            }
        });
        // Stock and the three minimum-order values are copied from the bean before the initial
        // count is applied with setNum.
        selectProductView.setStock(bean.getStock());
        selectProductView.setMinOrderType(bean.getMinOrderType());
        selectProductView.setMinOrderQuantity(bean.getMinOrderQuantity());
        selectProductView.setMinOrderMultiple(bean.getMinOrderMultiple());
        selectProductView.setOnNumChangeListener(new SelectProductView.OnNumChangeListener() {
            @Override
            public void onNum(int num) {
                //参照商品数量变化改变添加到集合
                boolean isAdd = num > bean.getNum();
                // isAdd is taken before setNum changes the count; going from 1 to 2 gives true,
                // and going from 2 to 0 gives false and removes the bean from mSelectProduct.
                bean.setNum(num);
                if (num > 0) {
                    mSelectProduct.add(bean);
                } else {
                    mSelectProduct.remove(bean);
                }

                if (mListener != null) {
                    mListener.onProduct(bean, isAdd, selectProductView.mIvStartSelect);
                }
            }
        });
        // The listener is attached before this call, so any callback it raises with the bean's own
        // count gives isAdd false and leaves membership matching the count.
        selectProductView.setNum(bean.getNum());

        // Both the selector and its container are hidden here, and the else branch makes both
        // visible again, so a row that is rebound for another product gets them back.
        if (!ListUtils.isEmpty(bean.getActivityTypes()) && bean.getActivityTypes().contains("4")) {
            selectProductView.setVisibility(View.GONE);
            holder.setVisible(R.id.fl_selectProductView, false);
        } else {
            holder.setVisible(R.id.fl_selectProductView, true);
            selectProductView.setVisibility(View.VISIBLE);
            ImageView iv_empty = holder.getView(R.id.iv_empty);
            // iv_empty is shown only while StorageOperation reports the shop as disabled.
            if (StorageOperation.getInstance().isDisableShop()) {
                iv_empty.setVisibility(View.VISIBLE);
            } else {
                iv_empty.setVisibility(View.GONE);
            }
            // Registering any click listener makes iv_empty clickable, so a tap on it is consumed
            // by this empty handler instead of passing to its parent.
            iv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's own storage id is used first; a null or empty one falls back to the
                // current storage id from StorageOperation.
                String storageId = bean.getStorageId();
                if (TextUtils.isEmpty(storageId))
                    storageId = StorageOperation.getInstance().getStorageId();
                ProductDetailActivity.startMe(mContext, bean.getProductId(), storageId);
            }
        });
    }

    /**
     * 将前两个字设为灰色
     */
    private SpannableString getBoxSpannable(String str) {
        SpannableString spannableString = new SpannableString(str);
        // Greys the first two characters, which are the label at the head of each spec string; a
        // shorter string would make setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public interface OnNumChangeListener {

        void onProduct(ProductBean productBean, boolean isAdd, ImageView imageView);

        void onBuyNow(ProductBean productBean, List<ProductDetailInfoBean.SkuListBean> list);

        void onAddToCart(ProductBean productBean, List<ProductDetailInfoBean.SkuListBean> list, SelectProductView selectProductView);
    }

    public void clearSelectProduct() {
        // Counts are zeroed before the set is cleared, so the redraw binds each previously
        // selected row with a quantity of 0.
        for (ProductBean productBean : mSelectProduct) {
            productBean.setNum(0);
        }
        mSelectProduct.clear();
        notifyDataSetChanged();
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }

    public Set<ProductBean> getSelectProduct() {
        // Returns the live set, so changes made by callers alter the adapter's selection.
        return mSelectProduct;
    }

    private String getOrderStr(ProductBean bean) {
        String orderMiniText;
        // Type 1 gives the minimum quantity plus the carton unit for box products or the sale unit
        // otherwise, followed by the order suffix; type 2 gives the multiple with its suffix; any
        // other type gives an empty string. %d needs integer getters, or String.format throws.
        if (bean.getMinOrderType() == 1) {
            // 起订数量
            if (bean.isBox()) {
                orderMiniText = String.format("%d%s起订", bean.getMinOrderQuantity(), bean.getCartonUnit());
            } else {
                orderMiniText = String.format("%d%s起订", bean.getMinOrderQuantity(), bean.getSaleUnit());

            }
        } else if (bean.getMinOrderType() == 2) {
            // 起订倍数
            orderMiniText = String.format("%d倍起订", bean.getMinOrderMultiple());
        } else {
            orderMiniText = "";
            // 没有起订
        }
        return orderMiniText;
    }
}
