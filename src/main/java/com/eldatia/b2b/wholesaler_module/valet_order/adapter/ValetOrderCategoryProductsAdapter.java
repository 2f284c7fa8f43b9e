/*
 * Binds each wholesale product of a category to a row showing its image, prices, specification,
 * box size, tag icons, activity text and a quantity picker. A quantity change adds or removes the
 * product in mSelectProduct, which is taken from ValetOrderCart in the constructor. Each change is
 * then reported through OnNumChangeListener.onProduct. Tapping the image or the title opens the
 * product detail screen. clearSelectProduct zeroes the SKU counts of the selected products and
 * empties the list.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.adapter;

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
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.widget.ValetOrderSelectProductView;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ValetOrderCategoryProductsAdapter extends CommonAdapter<ProductBean> {

    private OnNumChangeListener mListener;
    /**
     * Convert moves a product to the end of this list whenever its quantity goes above zero and
     * drops it at zero; clearSelectProduct empties it.
     */
    private List<ProductBean> mSelectProduct;
	
	public ValetOrderCategoryProductsAdapter( Context context, List<ProductBean> datas) {
		super(context, datas, R.layout.item_valet_order_category_products);
		mSelectProduct = ValetOrderCart.getInstance().getProductList();
	}

	@Override
	public void convert(final ViewHolder holder, final ProductBean bean, int position) {
        holder.setImageByUrl(R.id.iv_image, UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(80), UIHelper.dip2px(80)), UIHelper.dip2px(80), UIHelper.dip2px(80));
        //价格
        ShowPriceByStateView tv_current_price = (ShowPriceByStateView) holder.getView(R.id.tv_price);
        ShowPriceByStateView tv_origin_price = (ShowPriceByStateView) holder.getView(R.id.tv_origin_price);
        // setFlags replaces the paint's flags, so anti-aliasing is kept only because it is ORed in
        // with the strike-through.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // When a fixed wholesale price string exists, it becomes the current price, and the
        // numeric wholesale price is shown struck through only if there is an activity price.
        // Otherwise the numeric price stands alone and the struck-through view is hidden.
        if (!TextUtils.isEmpty(bean.getWholesalePriceNoChange())) {
            tv_current_price.setWholesalePrice(bean.getWholesalePriceNoChange(), bean.getCartonUnit());
            // This bit comparison works as a sign test. A positive double gives a positive long,
            // 0.0 gives 0, and a negative value or -0.0 gives a negative long. So 12.5 shows the
            // original price and 0.0 hides it.
            if (Double.doubleToLongBits(bean.getActivityPrice()) > 0) {
                tv_origin_price.setVisibility(View.VISIBLE);
                tv_origin_price.setText(bean.getWholesalePrice(), true, bean.getCartonUnit());
            } else {
                tv_origin_price.setVisibility(View.GONE);
            }
        } else {
            // Here the test is >= 0, so 0.0 and positive prices pass true and negative ones pass
            // false.
            tv_current_price.setText(bean.getWholesalePrice(), (Double.doubleToLongBits(bean.getWholesalePrice()) >= 0), bean.getCartonUnit(),
                    0.7F, 0xff666666);
            tv_origin_price.setVisibility(View.GONE);
        }
        //箱规和商品规格
        if (TextUtils.isEmpty(bean.getSkuDesc())) {
            holder.setVisible(R.id.tv_sku_label, View.INVISIBLE);
            holder.setText(R.id.tv_sku, "");
        } else {
            holder.setVisible(R.id.tv_sku_label, View.VISIBLE);
            holder.setText(R.id.tv_sku, bean.getSkuDesc());
        }
        if(bean.isBox()){
            holder.setVisible(R.id.tv_box_sku, View.VISIBLE);
            // For example, unit quantity 12, sale unit 瓶 and carton unit 箱 give "箱规    12瓶/箱".
            String systemVal = "箱规    " + bean.getUnitQuantity() + bean.getSaleUnit() + "/" +bean.getCartonUnit();
            SpannableString spannableString = getBoxSpannable(systemVal);
            holder.setText(R.id.tv_box_sku, spannableString);
        }else{
            holder.setVisible(R.id.tv_box_sku, View.INVISIBLE);
        }
        List<ActivityTags> skutTags = bean.getSkuTags();
        List<TagBean> tagBeens = new ArrayList<>();
        // Each SKU tag contributes only its image URL, drawn as an icon before the product name.
        if (!ListUtils.isEmpty(skutTags)) {
            for (ActivityTags tags : skutTags) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(tags.getImage());
                tagBeens.add(tagBean);
            }
        }
        Utils.setProductPrefixImageSpans(
                (TextView) holder.getView(R.id.tv_title),
                bean.getProductName(), tagBeens);
        TextView tv_activity = holder.getView(R.id.tv_tags);
        List<ActivityTags> activityTags = bean.getActivityTags();
        List<TagBean> tagBeens1 = new ArrayList<>();
        String activityDes = "";
        if (!ListUtils.isEmpty(activityTags)) {
            holder.setVisible(R.id.tv_tags, true);
            for (ActivityTags tags : activityTags) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(tags.getImage());
                tagBeens1.add(tagBean);
            }
            // Every activity tag adds an icon, but only the last tag's description becomes the
            // text.
            activityDes = activityTags.get(activityTags.size() - 1).getDescription();
        } else {
            holder.setVisible(R.id.tv_tags, false);
        }
        Utils.setProductPrefixImageSpans(tv_activity,
                activityDes, tagBeens1);
        final ValetOrderSelectProductView selectProductView = holder.getView(R.id.fl_selectProductView);
        selectProductView.setSkuMessage(bean);
        selectProductView.setOnNumChangeListener(new ValetOrderSelectProductView.OnNumChangeListener() {
            @Override
            public void onNum(int num) {
                // Removing before adding keeps one entry per product, matched by equals, and moves
                // it to the end; zero or less just drops it.
                if (num > 0){
                    mSelectProduct.remove(bean);
                    mSelectProduct.add(bean);
                }else{
                    mSelectProduct.remove(bean);
                }
                // The listener hears every change, drops to zero included, and is always told the
                // change came from the category list, with no image view.
                if (mListener != null){
                    mListener.onProduct(bean, true, null);
                }

            }
        });

        holder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the current storage from StorageOperation when the product has no
                // storage id of its own.
                String storageId = bean.getStorageId();
                if (TextUtils.isEmpty(storageId)){
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startFromWholse(mContext, bean.getProductId(), storageId);
            }
        });

        holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.iv_image).performClick();
            }
        });

	}


    /**
     * Greys the first two characters, the 箱规 label; the caller's fixed prefix makes the string
     * long enough for this range.
     */
    private SpannableString getBoxSpannable(String systemVal){
        SpannableString ss = new SpannableString(systemVal);
        ForegroundColorSpan fcs = new ForegroundColorSpan(0xff999999);
        ss.setSpan(fcs, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Type 1 gives the minimum quantity with the carton unit for boxed products or the sale unit
     * otherwise, e.g. 5 and 箱 give "5箱起订". Type 2 gives the multiple, e.g. 3 gives "3倍起订". Any
     * other type gives an empty string.
     */
    private String getOrderStr(ProductBean sku) {
        String orderStr = "";
        if (sku.getMinOrderType() == 1){
            if (sku.isBox()){
                orderStr = String.format("%d%s起订", sku.getMinOrderQuantity(), sku.getCartonUnit());
            }else{
                orderStr = String.format("%d%s起订", sku.getMinOrderQuantity(), sku.getSaleUnit());
            }
        }else if (sku.getMinOrderType() == 2){
            orderStr = String.format("%d倍起订", sku.getMinOrderMultiple());
        }else{
            orderStr = "";
        }
        return orderStr;
    }

    /**
     * 清除选择的商品,数量都设置为0
     */
    public void clearSelectProduct() {
        // Counts are reset before clear() because this loop walks the same list;
        // notifyDataSetChanged then rebinds the visible rows.
        for (ProductBean bean : mSelectProduct) {
            List<ProductDetailInfoBean.SkuListBean> skus = bean.getSkuList();
            if (!ListUtils.isEmpty(skus)) {
                int count = skus.size();
                for (int i = 0; i < count; i++) {
                    ProductDetailInfoBean.SkuListBean skubean = skus.get(i);
                    skubean.setmCartNumCount(0);
                }
            }
        }
        mSelectProduct.clear();
        notifyDataSetChanged();
    }


    public void setOnNumChangeListener(OnNumChangeListener listener) {
        mListener = listener;
    }

    /**
     * Within this adapter only onProduct is ever called.
     */
    public interface OnNumChangeListener {
        void onAddToCart(ProductBean bean, List<ProductDetailInfoBean.SkuListBean> skus, SelectProductView selectProductView);

        void onProduct(ProductBean bean, boolean isFromCategoryProduct, ImageView imageView);

        void onBuyNow(ProductBean bean, List<ProductDetailInfoBean.SkuListBean> skus);
    }


    /**
     * Returns the field itself, so a caller's changes alter what this adapter tracks.
     */
    public List<ProductBean> getSelectProduct() {
        return mSelectProduct;
    }
}
