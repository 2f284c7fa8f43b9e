/*
 * ButterKnife binding that puts the view with id rv into the fragment's mPullToRefreshRecyclerView
 * and clears that field again on unbind.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class SaleIncomeOnAccountFragment_ViewBinding implements Unbinder {
  private SaleIncomeOnAccountFragment target;

  public SaleIncomeOnAccountFragment_ViewBinding(SaleIncomeOnAccountFragment target, View source) {
    this.target = target;

    // Throws if rv is missing from the inflated layout or is not a PullToRefreshRecyclerView.
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SaleIncomeOnAccountFragment target = this.target;
    // Unbinding twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
  }
}
