/*
 * Links SaleIncomeDealAwaedFragment's pull-to-refresh field to the view with id R.id.rv in source,
 * and fails if that view is missing or is not a PullToRefreshRecyclerView. unbind sets the field
 * to null and throws if the bindings were already cleared.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class SaleIncomeDealAwaedFragment_ViewBinding implements Unbinder {
  private SaleIncomeDealAwaedFragment target;

  public SaleIncomeDealAwaedFragment_ViewBinding(SaleIncomeDealAwaedFragment target, View source) {
    this.target = target;

    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SaleIncomeDealAwaedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
  }
}
