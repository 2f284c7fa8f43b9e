/*
 * Binds PartnerDealFragment's pull-to-refresh list field from an inflated view, failing with an
 * error naming the field if the id is missing or the view is not a PullToRefreshRecyclerView.
 * unbind clears that field and throws if it is called a second time.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class PartnerDealFragment_ViewBinding implements Unbinder {
  private PartnerDealFragment target;

  public PartnerDealFragment_ViewBinding(PartnerDealFragment target, View source) {
    this.target = target;

    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    PartnerDealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
  }
}
