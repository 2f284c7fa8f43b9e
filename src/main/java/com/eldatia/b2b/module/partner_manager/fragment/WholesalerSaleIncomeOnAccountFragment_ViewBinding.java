/*
 * Binds the single pull-to-refresh list with id rv into the mPullToRefreshRecyclerView field of
 * WholesalerSaleIncomeOnAccountFragment, and clears that field again on unbind.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class WholesalerSaleIncomeOnAccountFragment_ViewBinding implements Unbinder {

    private WholesalerSaleIncomeOnAccountFragment target;


    public WholesalerSaleIncomeOnAccountFragment_ViewBinding(WholesalerSaleIncomeOnAccountFragment target,
                                                             View source) {
        this.target = target;

        // This throws if source has no view rv, or if that view is not a
        // PullToRefreshRecyclerView.
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);

    }

    @Override
    public void unbind() {
        WholesalerSaleIncomeOnAccountFragment target = this.target;
        // target is set to null right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshRecyclerView = null;



    }
}
