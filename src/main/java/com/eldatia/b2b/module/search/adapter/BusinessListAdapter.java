/*
 * Binds store search results in one of two row styles, chosen once at construction. With isNew
 * true, rows match BusinessItemListAdapter: a thumbnail, the name, the profile, an album strip
 * opened by a checkbox whose state is kept on the item, and a row click that opens the company
 * page. With isNew false, rows show an icon, a title, the distance, the delivery area and the
 * first SKU's product name. In that style the go-to-shop button is registered as a child click,
 * and the screen that owns the adapter handles it.
 */
package com.eldatia.b2b.module.search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.activity.CompanyDataActivity;
import com.eldatia.b2b.module.home.widget.ShowImageView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.product_entity.BusinessListBean;
import com.torsanix.utils.ext.ListUtils;

public class BusinessListAdapter
        extends BaseQuickAdapter<BusinessListBean.DataBeanX.ListBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime. It chose the inflated layout in the constructor, so
     * convert must branch on the same value to find the matching view ids.
     */
    private boolean isNew;

    public BusinessListAdapter(boolean isNew) {
        super(isNew ? R.layout.item_index_shop : R.layout.item_business_list);
        this.isNew = isNew;
    }


    @Override
    protected void convert(BaseViewHolder helper, final BusinessListBean.DataBeanX.ListBean item) {
        if (isNew) {
            FrescoUtils.showThumbQiNiu(item.getImgUrl(), (SimpleDraweeView) helper.getView(R.id.sd_image), 80, 80);
            helper.setText(R.id.tv_name, item.getStorageName());
            helper.setText(R.id.tv_description, item.getStorageProfile());

            final ShowImageView showImageView = (ShowImageView) helper.getView(R.id.showImageView);
            showImageView.setData(item.getStorageAlbum());
            helper.setChecked(R.id.ck_expand, item.isExpand);
            // Same rule as the expand toggle: with no album, the strip, the toggle and the divider
            // are all hidden.
            if (ListUtils.isEmpty(item.getStorageAlbum())) {
                showImageView.setVisibility(View.GONE);
                helper.setGone(R.id.ck_expand, false);
                helper.setGone(R.id.v_line, false);

            } else {
                if (item.isExpand) {
                    showImageView.setVisibility(View.VISIBLE);
                } else {
                    showImageView.setVisibility(View.GONE);
                }
                helper.setVisible(R.id.v_line, true);
                helper.setVisible(R.id.ck_expand, true);
            }

            helper.setOnClickListener(R.id.ck_expand, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isExpand = !item.isExpand;
                    if (item.isExpand) {
                        showImageView.setVisibility(View.VISIBLE);
                    } else {
                        showImageView.setVisibility(View.GONE);
                    }
                }
            });

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDataActivity.start(mContext, item.getStorageId());
                }
            });

        } else {
            SimpleDraweeView sdv_icon = (SimpleDraweeView) helper.getView(R.id.sdv_icon);
            helper.setText(R.id.tv_title, item.getStorageName());
            // A missing distance is written as an empty string, so a recycled row does not keep
            // the old text.
            helper.setText(R.id.tv_distance, TextUtils.isEmpty(item.getDistance()) ? "" : item.getDistance());
            // The area text gets a fixed label prefix. An empty area clears the field instead of
            // showing the label on its own.
            if (TextUtils.isEmpty(item.getArea())) {
                helper.setText(R.id.tv_delivery_method, "");
            } else {
                helper.setText(R.id.tv_delivery_method, "配送：" + item.getArea());
            }
            // An empty image URL is still passed to the loader as "", so the icon is reset on
            // recycled rows.
            if (TextUtils.isEmpty(item.getImgUrl())) {
                FrescoUtils.showThumbQiNiu("", sdv_icon, 110, 110);
            } else {
                FrescoUtils.showThumbQiNiu(item.getImgUrl(), sdv_icon, 110, 110);
            }
            // Only the first SKU's product name is shown, and a null or empty SKU list clears the
            // text. For example, with a list of three SKUs the row shows the name from
            // skus.get(0).
            if(item.getProduct().getSkus()!= null && item.getProduct().getSkus().size()>0){
            	if( item.getProduct().getSkus().get(0)==null){
            		return;
            	}
            	else{
            		helper.setText(R.id.tv_content, item.getProduct().getSkus().get(0).getProductName());
            	}
            }
            else{
            	helper.setText(R.id.tv_content, "");
            }
            // Registers the button with BaseQuickAdapter's child-click mechanism. The listener
            // itself is attached by whoever owns the adapter.
            helper.addOnClickListener(R.id.iv_goto_shop);
        }
    }
}
