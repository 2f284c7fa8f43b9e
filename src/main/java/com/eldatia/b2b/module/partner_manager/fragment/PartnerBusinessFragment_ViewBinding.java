/*
 * Binds PartnerBusinessFragment's two buttons and its container from an inflated view and sends
 * clicks on both buttons to its onViewClicked. Each lookup fails with an error naming the field if
 * the id is missing or the view has the wrong type. unbind clears the fields and removes both
 * click listeners, and calling it a second time throws.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class PartnerBusinessFragment_ViewBinding implements Unbinder {
  private PartnerBusinessFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view7f0900c2;

  private View view7f0900a5;

  public PartnerBusinessFragment_ViewBinding(final PartnerBusinessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sale_income, "field 'btnSaleIncome' and method 'onViewClicked'");
    target.btnSaleIncome = Utils.castView(view, R.id.btn_sale_income, "field 'btnSaleIncome'", Button.class);
    view7f0900c2 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_develop, "field 'btnDevelop' and method 'onViewClicked'");
    target.btnDevelop = Utils.castView(view, R.id.btn_develop, "field 'btnDevelop'", Button.class);
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContain = Utils.findRequiredViewAsType(source, R.id.fl_contain, "field 'flContain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PartnerBusinessFragment target = this.target;
    // A second unbind is rejected, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaleIncome = null;
    target.btnDevelop = null;
    target.flContain = null;

    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
  }
}
