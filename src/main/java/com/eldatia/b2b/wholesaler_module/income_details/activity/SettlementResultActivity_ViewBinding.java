/*
 * Binds SettlementResultActivity's go-to-index view to its onClick() method and removes that link
 * on unbind.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class SettlementResultActivity_ViewBinding implements Unbinder {
  private SettlementResultActivity target;

  private View tvGoIndex;

  public SettlementResultActivity_ViewBinding(SettlementResultActivity target) {
    // When no root is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettlementResultActivity_ViewBinding(final SettlementResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_go_index is not in the layout. The debouncing listener drops
    // repeat taps that arrive too quickly.
    view = Utils.findRequiredView(source, R.id.tv_go_index, "method 'onClick'");
    tvGoIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvGoIndex.setOnClickListener(null);
    tvGoIndex = null;
  }
}
