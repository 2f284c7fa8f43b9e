/*
 * Connects SaleIncomeFragment's two tab buttons and its container to its fields, and sends clicks
 * on both buttons to onViewClicked. The constructor resolves each id in source and fails if a view
 * is missing or of the wrong type. It keeps the button views in view7f0900c2 and view7f0900a5 so
 * unbind can later detach their listeners. unbind sets the target's fields to null, removes both
 * listeners and throws if called a second time.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class SaleIncomeFragment_ViewBinding implements Unbinder {
  private SaleIncomeFragment target;

  private View view7f0900c2;

  private View view7f0900a5;

  public SaleIncomeFragment_ViewBinding(final SaleIncomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sale_income, "field 'btnSaleIncome' and method 'onViewClicked'");
    target.btnSaleIncome = Utils.castView(view, R.id.btn_sale_income, "field 'btnSaleIncome'", Button.class);
    view7f0900c2 = view;
    // DebouncingOnClickListener ignores a second click that comes before the first has finished
    // being dispatched, so a quick double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_develop, "field 'btnDevelop' and method 'onViewClicked'");
    target.btnDevelop = Utils.castView(view, R.id.btn_develop, "field 'btnDevelop'", Button.class);
    view7f0900a5 = view;
    // This listener calls the same onViewClicked as the first button; the method tells them apart
    // by view id.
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
    SaleIncomeFragment target = this.target;
    // Clearing target first makes any later unbind fail here instead of setting fields to null on
    // a fragment that may have bound again.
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
