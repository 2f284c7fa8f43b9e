/*
 * Binds a product row in list (non-grid) mode, with two kinds of content. viewType 2 shows SKU
 * data with a minimum-unit price. Any other value shows product data with a box label, activity
 * tags, and activity price against wholesale price. A row tap opens either the edit screen or one
 * of two product detail entries. In wholesale mode, a quantity selector keeps the ValetOrderCart
 * product list in step with the user's picks. The margin, colour and wholesale setters only affect
 * rows bound after they are called.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.recyclerview.base.ItemViewDelegate;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.product.activity.EditProductActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.widget.ValetOrderSelectProductView;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品--普通季商品
 */

public class ListProductItemDelagate implements ItemViewDelegate<ProductBean> {

    private boolean mIsGrid;
    private boolean mIsShopProduct;
    /**
     * Any value other than 2 takes the ordinary product path, both in convert and in the tap
     * handler.
     */
    private int viewType;// 2-运营商商品管理
    private Context mContext;
    /**
     * Holds whatever ValetOrderCart.getProductList returned at construction. The quantity selector
     * adds to and removes from this list, and getSelectProducts hands it out.
     */
    private List<ProductBean> mSelectProduct;//被选中的商品
    /**
     * Left and right margin in pixels. 0 means convert does not touch the margins.
     */
    private int margin;//左右外边距
    /**
     * 0 means the layout's own title colour is kept.
     */
    private int titleColor;//颜色
    /**
     * 0 means the layout's own price colour is kept.
     */
    private int priceColor;//颜色
    /**
     * Set by setWholse. When true, taps open the wholesale detail entry and each row shows the
     * quantity selector.
     */
    private boolean isWholse;
    private boolean isSecondPage = false;

    public ListProductItemDelagate(Context context, boolean isGrid, int viewtype) {
        this.mContext = context;
        this.mIsGrid = isGrid;
        mSelectProduct = ValetOrderCart.getInstance().getProductList();
        viewType = viewtype;
    }

    @Override
    public boolean isForViewType(ProductBean item, int position) {
        // The counterpart of the grid delegate: taken only outside grid mode and only when the
        // item type is not 1.
        return !mIsGrid && item.getItemType() != 1;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_list_good;
    }

    @Override
    public void convert(ViewHolder holder, final ProductBean commodity, int position) {
        // Margins are written only when one is set. With 0, the params keep whatever an earlier
        // bind left on the recycled view.
        if (margin > 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.leftMargin = margin;
            params.rightMargin = margin;
        }
        TextView titleTextView = holder.getView(R.id.txt_good_name);
        if (titleColor != 0) {
            titleTextView.setTextColor(titleColor);
        }
        holder.setText(R.id.item_desc, commodity.getSkuDesc());
        ShowPriceByStateView pricetv = holder.getView(R.id.txt_good_price);
        ShowPriceByStateView originPricetv = holder.getView(R.id.txt_good_origin_price);
        // Operator product management: the image comes from the logo, the title from the SKU name
        // and the price from the minimum unit price. The box label and the original price are both
        // hidden.
        if (viewType == 2) {
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(commodity.getLogo(), UrlUtil.TARGET_MIDDLE, UIHelper.dip2px(122), UIHelper.dip2px(122)),
                    (SimpleDraweeView) holder.getView(R.id.img_good), UIHelper.dip2px(122), UIHelper.dip2px(122));
            titleTextView.setText(commodity.getSkuName());
            pricetv.setText(commodity.getMinUnitPrice(), true, commodity.getMinUnit());
            holder.setVisible(R.id.tv_box_sku, false);
            holder.setText(R.id.tv_box_sku, "");
            originPricetv.setVisibility(View.GONE);
        } else {
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE, UIHelper.dip2px(122), UIHelper.dip2px(122)),
                    (SimpleDraweeView) holder.getView(R.id.img_good), UIHelper.dip2px(122), UIHelper.dip2px(122));
            String belongType = commodity.getBelongType();
            // Only belong type "0" sets the title through Utils.setImageSpan. Any other value,
            // including null, sets plain text.
            if ("0".equals(belongType)) {
                Utils.setImageSpan(titleTextView, mContext, commodity.getProductName());
            } else {
                titleTextView.setText(commodity.getProductName());
            }
            // Box products show a label built from unit quantity, sale unit and carton unit. For
            // example, 12 with "can" and "box" gives "12can/box".
            if (commodity.isBox()) {
                holder.getView(R.id.tv_box_sku).setVisibility(View.VISIBLE);
                holder.setVisible(R.id.tv_box_sku, true);
                holder.setText(R.id.tv_box_sku, commodity.getUnitQuantity() + commodity.getSaleUnit() + "/" + commodity.getCartonUnit());
            } else {
                holder.setVisible(R.id.tv_box_sku, false);
                holder.setText(R.id.tv_box_sku, "");
            }
            if (priceColor != 0) {
                holder.setTextColor(R.id.txt_good_price, priceColor);
            }

            // The original-price view is always drawn struck through, whether or not it is shown.
            originPricetv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The raw bits of the price are compared with 0. This is true for any positive price
            // and false for 0.0. Negative prices also give false, because their sign bit makes the
            // long negative. With an activity price, the struck original wholesale price appears
            // beside it. Without one, the wholesale price becomes the main price.
            if (Double.doubleToLongBits(commodity.getActivityPrice()) > 0) {
                pricetv.setText(commodity.getActivityPrice(), commodity.hasPrice(), commodity.getCartonUnit());
                originPricetv.setVisibility(View.VISIBLE);
                originPricetv.setWholesalePrice(commodity.getWholesalePriceNoChange(), commodity.getCartonUnit());
            } else {
                pricetv.setWholesalePrice(commodity.getWholesalePriceNoChange(), commodity.getCartonUnit());
                originPricetv.setVisibility(View.GONE);
            }
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // supplyType为1时不响应点击
                int supplyType = UserOperation.getInstance().getSupplyType();
                if (supplyType == 1) {
                    return;
                }
                String storageId = commodity.getStorageId(); //优先取传过来的 在取本地
                if (TextUtils.isEmpty(storageId)) {
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                // viewType 2 opens the edit screen by SKU code and never reaches the detail
                // screens.
                if (viewType == 2) {
                    //运营商商品管理
                    EditProductActivity.startMe(mContext, commodity.getSkuCode(), storageId, "");
                    return;
                }
                if (isWholse) {
                    ProductDetailActivity.startFromWholse(mContext, commodity.getProductId(), storageId);
                } else {
                    ProductDetailActivity.startMe(mContext, commodity.getProductId(), storageId);
                }
            }
        });
        // Every activity tag adds its image as a TagBean, but the text comes only from the first
        // tag's description. With no tags, the view is made INVISIBLE and keeps its space.
        List<TagBean> list = new ArrayList<>();
        String infoTitle = "";
        if (!ListUtils.isEmpty(commodity.getActivityTags())) {
            for (ActivityTags activityTags : commodity.getActivityTags()) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(activityTags.getImage());
                list.add(tagBean);
            }
            ActivityTags activityTags = commodity.getActivityTags().get(0);
            infoTitle = activityTags.getDescription();
        }
        if (!ListUtils.isEmpty(list)) {
            Utils.setImageUrlSpans((TextView) holder.getView(R.id.tv_tags), infoTitle, list);
            holder.getView(R.id.tv_tags).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_tags).setVisibility(View.INVISIBLE);
        }
        ValetOrderSelectProductView seleteView = holder.getView(R.id.fl_selectProductView);
        // The selector is filled from the product on every bind, and a new count listener replaces
        // the old one on the recycled view.
        if (isWholse) {
            seleteView.setVisibility(View.VISIBLE);
            //内部在适配器被复用，所以还是不隐藏了
            seleteView.setSkuMessage(commodity);
            seleteView.setOnNumChangeListener(new ValetOrderSelectProductView.OnNumChangeListener() {
                @Override
                public void onNum(int mNum) {
                    // A positive count removes the product and adds it again, so repeated changes
                    // never add it twice and it moves to the end. A count of 0 or less removes it.
                    if (mNum > 0) {
                        mSelectProduct.remove(commodity);
                        mSelectProduct.add(commodity);
                    } else {
                        mSelectProduct.remove(commodity);
                    }
                }
            });
        } else {
            seleteView.setVisibility(View.GONE);
        }
    }

    public void setmIsGrid(boolean mIsGrid) {
        this.mIsGrid = mIsGrid;
    }

    public void setShopProduct() {
        mIsShopProduct = true;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setTitleAndPriceColor(int titleColor, int priceColor) {
        this.titleColor = titleColor;
        this.priceColor = priceColor;
    }

    public void setWholse(boolean wholse) {
        isWholse = wholse;
    }

    /**
     * Returns the shared list itself, so callers see changes the selectors make later.
     */
    public List<ProductBean> getSelectProducts() {
        return mSelectProduct;
    }
}
