/*
 * Fills in the activity's title bar, list and refresh layout fields from its layout by id, and
 * nulls them when unbound.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the activity's three bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class SettlementIncomeActivity_ViewBinding implements Unbinder {
    private SettlementIncomeActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view has to be set first.
     */
    public SettlementIncomeActivity_ViewBinding(SettlementIncomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettlementIncomeActivity_ViewBinding(SettlementIncomeActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws IllegalStateException at once, with the
        // quoted field name in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SettlementIncomeActivity target = this.target;
        // this.target doubles as the bound flag: it is nulled first, so any second unbind throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvList = null;
        target.refresh = null;
    }
}
