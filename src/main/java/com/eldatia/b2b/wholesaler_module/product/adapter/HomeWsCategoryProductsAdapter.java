/*
 * Binds ProductBean rows for a category's product list, showing image, name, price, spec, stock
 * and a shelf button whose label and style follow isEnable(). Taps on the shelf button, the
 * add-photo icon and the promotion button go to one OnSaleListener. Tapping the row opens
 * EditProductActivity with the SKU code, a storage id and the category id. A set of products
 * chosen for batch operations is exposed through getSelectProduct and emptied by
 * clearSelectProduct.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.activity.EditProductActivity;
import com.torsanix.model.product_entity.ProductBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeWsCategoryProductsAdapter extends CommonAdapter<ProductBean> {

    private Set<ProductBean> mSelectProduct = new HashSet<>();
    private OnSaleListener mOnSaleListener;
    private Context mContext;
    private boolean showShareBtn;
    private CacheConfigOperation cacheConfigOperation;
    /**
     * Passed unchanged to EditProductActivity on row taps, and null until setCategoryId is called.
     */
    private String categoryId;

    public HomeWsCategoryProductsAdapter(Context context, List<ProductBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        cacheConfigOperation = new CacheConfigOperation();
        // Read once at construction, so a changed setting only shows in adapters created
        // afterwards.
        showShareBtn = cacheConfigOperation.isShowShareBtn();
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void convert(final ViewHolder holder, final ProductBean t, final int position) {
        String image = t.getLogo();
        //图片
        holder.setImageByUrl(R.id.iv_image, UrlUtil.wrapImageByType(image, UrlUtil.TARGET_SMALL, UIHelper.dip2px(80), UIHelper.dip2px(80)));
        //标题
        holder.setText(R.id.tv_title, t.getSkuName());

        //价格
        ShowPriceByStateView showPriceByState = (ShowPriceByStateView) holder.getView(R.id.tv_price);
        // doubleToLongBits is positive for a positive price, zero for +0.0 and negative whenever
        // the sign bit is set, so this tests for a price above zero. For example, 12.5 takes this
        // branch and is shown with the flag true.
        if (Double.doubleToLongBits(t.getMinUnitPrice()) > 0) {
            // Uses the minimum-unit price when no selling unit is given or the selling unit equals
            // the minimum unit. Otherwise it uses the selling-unit price and that unit.
            if (TextUtils.isEmpty(t.getSellUnit()) || t.getSellUnit().equals(t.getMinUnit())) {
                showPriceByState.setText(t.getMinUnitPrice(), true, t.getMinUnit());
            } else {
                showPriceByState.setText(t.getSellUnitPrice(), true, t.getSellUnit());
            }
        } else {
            if (TextUtils.isEmpty(t.getSellUnit()) || t.getSellUnit().equals(t.getMinUnit())) {
                // Here the flag is false only when the price has its sign bit set, so 0.0 is shown
                // with true and -1.0 with false.
                showPriceByState.setText(t.getMinUnitPrice(), Double.doubleToLongBits(t.getMinUnitPrice()) < 0 ? false : true, t.getMinUnit());
            } else {
                showPriceByState.setText(t.getSellUnitPrice(), Double.doubleToLongBits(t.getSellUnitPrice()) < 0 ? false : true, t.getSellUnit());
            }
        }

        if (TextUtils.isEmpty(t.getSkuDesc())) {
            holder.setText(R.id.tv_sku, "默认规格");
        } else {
            holder.setText(R.id.tv_sku, t.getSkuDesc());
        }
        // Shows the stock with the minimum-unit text appended.
        holder.setText(R.id.tv_box_sku, String.valueOf(t.getWholesaleStock() + t.getMinUnit()));

        final Button button = (Button) holder.getView(R.id.button);
        // Enabled products get the 下架 label in the highlight style, and disabled ones get the 上架
        // label in white.
        if (t.isEnable()) {//上架
            button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_up_good_bg));
            button.setTextColor(Color.parseColor("#f88210"));
            button.setText("下架");
        } else {//下架
            button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_down_good_bg));
            button.setTextColor(Color.WHITE);
            button.setText("上架");
        }


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSaleListener.onSaleListener(mContext, t, button, position);
            }
        });

        // The add-photo icon is visible only when hasLogo is the string "0". Its tap reports
        // holder.getPosition(), read at tap time, rather than the bound position.
        holder.getView(R.id.iv_add).setVisibility("0".equals(t.hasLogo) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSaleListener != null) {
                    mOnSaleListener.openPhoto(holder.getPosition());
                }
            }
        });

        holder.setOnClickListener(R.id.root_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A product with no storage id of its own falls back to the one held by
                // StorageOperation.
                String storageId=t.getStorageId();
                if(TextUtils.isEmpty(storageId)){
                    storageId=StorageOperation.getInstance().getStorageId();
                }
                EditProductActivity.startMe(mContext, t.getSkuCode(), storageId,categoryId);
            }
        });

        holder.setVisible(R.id.btn_promotion, showShareBtn ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.btn_promotion, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSaleListener != null)
                    mOnSaleListener.onPromotion(t);
            }
        });

    }


    /**
     * 清空批量操作选中的商品
     */
    public void clearSelectProduct() {
        // Resets each selected product's num to 0 before emptying the set, then redraws the rows.
        Iterator<ProductBean> iterator = mSelectProduct.iterator();
        while (iterator.hasNext()) {
            ProductBean bean = iterator.next();
            bean.setNum(0);
        }
        mSelectProduct.clear();
        notifyDataSetChanged();
    }

    private SpannableString getBoxSpannable(String wholesaleBoxPrice) {
        SpannableString spannableStringBuilder = new SpannableString(wholesaleBoxPrice);
        // Colours only the first two characters, so the input needs at least two characters for
        // setSpan to accept the range.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff999999), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns the live set itself, so changes made by callers change the adapter's selection.
     */
    public Set<ProductBean> getSelectProduct() {
        return mSelectProduct;
    }

    public void setOnSaleListener(OnSaleListener mOnSaleListener) {
        this.mOnSaleListener = mOnSaleListener;
    }

    /**
     * Position arguments identify the row within the adapter's data list.
     */
    public interface OnSaleListener {
        void onSaleListener(Context context, ProductBean t, Button btn, int position);

        void onPromotion(ProductBean t);

        void openPhoto(int position);
    }

}
