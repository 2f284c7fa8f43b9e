/*
 * Assigns the fragment's refresh layout, list and money text view from the inflated fragment view
 * by id, and sets them back to null on unbind.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the fragment's three bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class ExpectedIncentiveIncomeFragment_ViewBinding implements Unbinder {
    private ExpectedIncentiveIncomeFragment target;

    /**
     * source is the fragment's own inflated view, and the three fields stay null until this
     * constructor has run.
     */
    public ExpectedIncentiveIncomeFragment_ViewBinding(ExpectedIncentiveIncomeFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field if the layout lacks the id or holds
        // a different view class there.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        ExpectedIncentiveIncomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because the target is cleared first, a second unbind fails at the check above.
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.tvMoney = null;
    }
}
