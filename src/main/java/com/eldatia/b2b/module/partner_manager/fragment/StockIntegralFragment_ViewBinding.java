/*
 * Butter Knife binding for StockIntegralFragment. The constructor finds R.id.rv in the source
 * view, checks that it is a PullToRefreshRecyclerView and assigns it to the fragment field. unbind
 * clears that field and drops the target.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class StockIntegralFragment_ViewBinding implements Unbinder {
    private StockIntegralFragment target;

    public StockIntegralFragment_ViewBinding(StockIntegralFragment target, View source) {
        this.target = target;

        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        StockIntegralFragment target = this.target;
        // Because target is set to null after the first unbind, a second unbind call throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshRecyclerView = null;
    }
}
