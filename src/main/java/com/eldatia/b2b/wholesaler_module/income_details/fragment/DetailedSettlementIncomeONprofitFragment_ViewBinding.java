/*
 * Looks up the fragment's three @BindView views by id in the inflated view and writes them into
 * its package-private fields, then nulls them again on unbind. The constructor must run before the
 * fragment touches mRecyclerView, llNoNet or mRefresh.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;

public class DetailedSettlementIncomeONprofitFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and its null value marks the binding as cleared.
   */
  private DetailedSettlementIncomeONprofitFragment target;

  public DetailedSettlementIncomeONprofitFragment_ViewBinding(
      DetailedSettlementIncomeONprofitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, and the quoted field name is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tran_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DetailedSettlementIncomeONprofitFragment target = this.target;
    // A binding can be cleared only once, and a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llNoNet = null;
    target.mRefresh = null;
  }
}
