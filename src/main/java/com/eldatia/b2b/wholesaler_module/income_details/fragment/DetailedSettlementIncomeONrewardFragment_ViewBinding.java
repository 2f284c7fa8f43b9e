/*
 * Looks up the reward fragment's list, llNoNet layout and refresh layout by id and assigns them to
 * its fields. unbind nulls those fields and can be called only once.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;

public class DetailedSettlementIncomeONrewardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a second unbind sees null and throws.
   */
  private DetailedSettlementIncomeONrewardFragment target;

  public DetailedSettlementIncomeONrewardFragment_ViewBinding(
      DetailedSettlementIncomeONrewardFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if the layout lacks the id or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tran_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DetailedSettlementIncomeONrewardFragment target = this.target;
    // Guards against a double unbind, for example when unbind runs twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llNoNet = null;
    target.mRefresh = null;
  }
}
