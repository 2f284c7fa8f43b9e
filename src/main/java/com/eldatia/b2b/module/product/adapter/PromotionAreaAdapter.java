/*
 * Binds product rows for a promotion area: the image, the name with sku tag icons, a price pair, a
 * near-expiry badge and an activity-tag line. Each row also has a quantity control that starts a
 * purchase. For a product without skus, a quantity change goes straight to the two optional
 * listeners. A product with skus instead opens ProductBuyNewDialog, which relays its buy-now and
 * add-to-cart choices, together with the dialog, to the AddShoppingCarClick callback. The context
 * must be a BasicActivity because the dialog is shown with its fragment manager.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.module.home.widget.SelectProductView;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PromotionAreaAdapter extends CommonAdapter {

    /**
     * The same list handed to the base adapter. convert reads each product from here by position
     * instead of using the untyped item argument.
     */
    private List<ProductBean> datas = new ArrayList<>();
    private OnNumChangeListener mListener;
    private AddShoppingCarClick carClick;
    private Context mContext;

    public PromotionAreaAdapter(Context context, List<ProductBean> datas, int layoutId, AddShoppingCarClick carClick) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.datas = datas;
        this.carClick = carClick;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int
            position) {
        final ProductBean bean = datas.get(position);
        final SimpleDraweeView promotion_goods_img = holder.getView(R.id.iv_promotion_goods_img);
        promotion_goods_img.setImageURI(bean.getImage());

        List<ActivityTags> skuTags = bean.getSkuTags();
        if (!ListUtils.isEmpty(skuTags)) {
            List<TagBean> list = new ArrayList<>();
            TextView textView = holder.getView(R.id.tv_promotion_goods_name);
            // Every sku tag adds one image, and all the images are prefixed to the product name in
            // a single call.
            for (int i = 0; i < skuTags.size(); i++) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(skuTags.get(i).getImage());
                list.add(tagBean);
            }
            Utils.setProductPrefixImageSpans(textView, bean.getProductName(), list);
        } else {
            holder.setText(R.id.tv_promotion_goods_name, bean.getProductName());
        }


        SelectProductView addCarView = holder.getView(R.id.iv_promotion_goods_add_shopping_car);
        addCarView.setVisibility(View.VISIBLE);
        addCarView.setStartAddOnClick();
        addCarView.setOnNumChangeListener(new SelectProductView.OnNumChangeListener() {
            @Override
            public void onNum(int num) {
                if (ListUtils.isEmpty(bean.getSkuList())) {
                    // isAdd compares the new count with the product's stored count: stored 2 and
                    // new 3 gives true, while new 1 gives false.
                    boolean isAdd = num > bean.getNum();
                    if (mListener != null)
                        mListener.onProduct(bean, isAdd, promotion_goods_img);
                    // onAddClick is called on every change for products without skus, in either
                    // direction.
                    if (carClick != null) {
                        carClick.onAddClick(bean);
                    }
                } else {
                    // A new dialog is created for each quantity change. The callbacks pass it
                    // along, so the receiver gets the dialog together with the chosen skus.
                    final ProductBuyNewDialog dialog = new ProductBuyNewDialog();
                    dialog.setData(bean);
                    dialog.setOnCommitListener(new ProductBuyNewDialog.OnCommitListener() {
                        @Override
                        public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList) {
                            if (carClick != null) {
                                carClick.onBuyNow(skuList, dialog);
                            }
                        }

                        @Override
                        public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuList) {
                            if (carClick != null) {
                                carClick.onAddToCart(skuList, dialog);
                            }
                        }

                        @Override
                        public void onDialogShow() {

                        }

                        @Override
                        public void onDisMissDialog() {

                        }
                    });

                    // Throws ClassCastException unless mContext is a BasicActivity.
                    dialog.show(((BasicActivity) mContext).getSupportFragmentManager(), "");
                }
            }
        });

        ShowPriceByStateView price = holder.getView(R.id.tv_promotion_goods_price);
        ShowPriceByStateView oldPrice = holder.getView(R.id.tv_promotion_goods_old_price);
        // The bits of the rounded activity price are positive only for a value above zero. For
        // example, 0.004 rounds to 0.00, gives bits 0 and shows the plain wholesale price instead.
        if (Double.doubleToLongBits(getTwoPoint(bean.getActivityPrice())) > 0) {
            price.setText(bean.getHasActivityPrice(), true, bean.getCartonUnit(), 0.75f, 0xff666666);
            oldPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.setText(bean.getWholesalePrice(), true, bean.getCartonUnit());
            oldPrice.setVisibility(View.VISIBLE);
        } else {
            price.setWholesalePrice(bean.getWholesalePriceNoChange(), bean.getCartonUnit());
            oldPrice.setVisibility(View.GONE);
        }


        SimpleDraweeView view = holder.getView(R.id.iv_promotion_goods_fast_end_img);
        if (bean.isActivityExpire()) {//即将过期商品
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        List<ActivityTags> activityTags = bean.getActivityTags();
        if (!ListUtils.isEmpty(activityTags)) {
            List<TagBean> list = new ArrayList<>();
            TextView textView = holder.getView(R.id.tv_promotion_goods_down_title);
            textView.setVisibility(View.VISIBLE);
            for (int i = 0; i < activityTags.size(); i++) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(activityTags.get(i).getImage());
                list.add(tagBean);
            }
            // All tag images are prefixed, but only the first tag's description is shown as text.
            Utils.setProductPrefixImageSpans(textView, activityTags.get(0).getDescription(), list);
        } else {
            TextView textView = holder.getView(R.id.tv_promotion_goods_down_title);
            // The text is cleared before hiding, so a recycled row does not keep the previous
            // product's tag spans.
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * Rounds half-up to two decimals, starting from the exact binary value of the double. 1.005 is
     * stored just below 1.005 and so becomes 1.0. NaN or infinity makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    private double getTwoPoint(double result) {
        BigDecimal bigDecimal = new BigDecimal(result);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Optional listener told about quantity changes of products without skus, together with the
     * row's image view.
     */
    public interface OnNumChangeListener {
        void onProduct(ProductBean bean, boolean isAdd, ImageView startImage);
    }

    /**
     * 加入购物车接口
     */
    public interface AddShoppingCarClick {
        /**
         * 添加加入购物车
         *
         * @param bean
         */
        void onAddClick(ProductBean bean);

        /**
         * 立即购买
         * @param skuList
         * @param dialog
         */
        void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog);

        /**
         * 加入购物车
         * @param skuList
         * @param dialog
         */
        void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog);
    }
}
