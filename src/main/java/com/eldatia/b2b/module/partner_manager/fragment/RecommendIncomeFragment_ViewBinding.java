/*
 * Binds RecommendIncomeFragment's PullToRefreshRecyclerView from R.id.rv, failing if that view is
 * missing or has another type. unbind clears the field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class RecommendIncomeFragment_ViewBinding implements Unbinder {
  private RecommendIncomeFragment target;

  public RecommendIncomeFragment_ViewBinding(RecommendIncomeFragment target, View source) {
    this.target = target;

    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendIncomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
  }
}
