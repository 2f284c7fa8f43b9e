package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the fragment's three bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class SaleIncomeOnBuyerFragment_ViewBinding implements Unbinder {
    private SaleIncomeOnBuyerFragment target;

    /**
     * No view here gets a listener, so unbind only clears fields. The id is recycler_View as
     * spelled, and resource ids are case sensitive.
     */
    public SaleIncomeOnBuyerFragment_ViewBinding(SaleIncomeOnBuyerFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
        target.llNoNet = Utils.findRequiredViewAsType(source, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first so this.target can be cleared before the fields are.
        SaleIncomeOnBuyerFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llNoNet = null;
        target.refresh = null;
    }
}
