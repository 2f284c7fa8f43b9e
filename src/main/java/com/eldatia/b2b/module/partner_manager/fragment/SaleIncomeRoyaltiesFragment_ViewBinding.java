/*
 * Binds the royalties fragment's price, total, tip, background, tab and pager views by resource id
 * through ButterKnife's Utils helpers. The constructor must be given the already-inflated view
 * that holds every id. unbind then nulls the same seven fields, so after it the fragment keeps no
 * references to those views.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.google.android.material.tabs.TabLayout;

/**
 * Sets the fragment's seven bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class SaleIncomeRoyaltiesFragment_ViewBinding implements Unbinder {
    private SaleIncomeRoyaltiesFragment target;

    public SaleIncomeRoyaltiesFragment_ViewBinding(SaleIncomeRoyaltiesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if an id is missing
        // from source or the view has another type, so a layout change fails here at bind time
        // instead of later as a null field.
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", ShowPriceByStateView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    }

    @Override
    public void unbind() {
        SaleIncomeRoyaltiesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is cleared before the fields are nulled, so a second unbind call meets the
        // null check above and throws instead of running again.
        this.target = null;

        target.tvTotalPrice = null;
        target.tvTotal = null;
        target.tvTip = null;
        target.layoutBg = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tvTip3 = null;
    }
}
