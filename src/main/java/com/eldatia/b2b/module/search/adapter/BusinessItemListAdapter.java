/*
 * Binds one store entry per list row: a thumbnail, the name, the profile text, and an album strip
 * that a checkbox folds open or shut. The open/closed state is stored on the item itself
 * (isExpand), so it survives view recycling and is applied again on every bind. Tapping anywhere
 * else on the row opens the company page for the item's storage id.
 */
package com.eldatia.b2b.module.search.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.activity.CompanyDataActivity;
import com.eldatia.b2b.module.home.widget.ShowImageView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.product_entity.BusinessItemListBean;
import com.torsanix.utils.ext.ListUtils;

public class BusinessItemListAdapter extends BaseQuickAdapter<BusinessItemListBean.ListBean, BaseViewHolder> {

    public BusinessItemListAdapter() {
        // The row layout must contain every view id that convert looks up, or those lookups fail.
        super(R.layout.item_index_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BusinessItemListBean.ListBean item) {
        FrescoUtils.showThumbQiNiu(item.getImageUrl(), (SimpleDraweeView) helper.getView(R.id.sd_image), 80, 80);
        helper.setText(R.id.tv_name, item.getStorageName());
        helper.setText(R.id.tv_description, item.getStorageProfile());

        final ShowImageView showImageView = (ShowImageView) helper.getView(R.id.showImageView);
        showImageView.setData(item.getStorageAlbum());
        // The checkbox state is restored before visibility is decided, so a recycled row shows
        // this item's state rather than the state of the item it last held.
        helper.setChecked(R.id.ck_expand, item.isExpand);
        // With no album, the strip, the toggle and the divider are all hidden. Otherwise the
        // toggle and the divider are shown and the strip follows isExpand.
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
                // The flag is flipped on the bean, not only on the view, so scrolling away and
                // back keeps the user's choice.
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

    }
}
