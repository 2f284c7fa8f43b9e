/*
 * One banner page that shows a merchant's name above its category names. createView builds the
 * layout in code and keeps both text views in fields, and UpdateUI then fills them, so UpdateUI
 * must run on the same instance after createView.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.Holder;
import com.torsanix.model.shop_entity.PoolMerchantBean;
import com.torsanix.utils.ext.ListUtils;

/**
 * 联营商家轮播的一页：商家名和经营类目
 */
public class PoolMerchantHolderView implements Holder<PoolMerchantBean.PoolMerchantEntity> {

    private TextView mNameTv;
    private TextView mCategoryTv;

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 12 converted through UIHelper.dip2px, applied on all four sides.
        int padding = UIHelper.dip2px(12);
        layout.setPadding(padding, padding, padding, padding);

        mNameTv = new TextView(context);
        mNameTv.setTextColor(Color.parseColor("#333333"));
        mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Both lines are single-line with an end ellipsis, so a long name or category list doesn't
        // change the page height.
        mNameTv.setSingleLine(true);
        mNameTv.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(mNameTv);

        mCategoryTv = new TextView(context);
        mCategoryTv.setTextColor(Color.parseColor("#999999"));
        mCategoryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mCategoryTv.setSingleLine(true);
        mCategoryTv.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(mCategoryTv);
        return layout;
    }

    @Override
    public void UpdateUI(Context context, int position, PoolMerchantBean.PoolMerchantEntity data) {
        mNameTv.setText(data.getStorageName());
        // Category names are joined with " | ", so two categories give "Drinks | Snacks"; when
        // ListUtils.isEmpty reports the list empty, the line is set to empty text.
        StringBuilder categories = new StringBuilder();
        if (!ListUtils.isEmpty(data.getCategories())) {
            for (PoolMerchantBean.PoolMerchantEntity.Categories category : data.getCategories()) {
                if (categories.length() > 0) {
                    categories.append(" | ");
                }
                categories.append(category.getCategoryName());
            }
        }
        // Setting the text on every call clears any categories left from a previous merchant.
        mCategoryTv.setText(categories);
    }
}
