/*
 * Binds a fragment whose layout carries a time label and a header row above a refreshable list.
 * The fields it writes must not be private in the fragment, because this class assigns them from
 * the same package.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the fragment's four bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class IngSettlementOtherInComeFragment_ViewBinding implements Unbinder {
    private IngSettlementOtherInComeFragment target;

    public IngSettlementOtherInComeFragment_ViewBinding(IngSettlementOtherInComeFragment target, View source) {
        // The target is kept so that unbind can reach the same fields later.
        this.target = target;

        // Lookups run in this order, and the first missing or mistyped view throws, leaving the
        // fields after it unset.
        target.tvTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_time_label, "field 'tvTimeLabel'", TextView.class);
        target.linearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        IngSettlementOtherInComeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so any later unbind hits the exception above
        // instead of touching a fragment whose views are gone.
        this.target = null;

        target.tvTimeLabel = null;
        target.linearHead = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
