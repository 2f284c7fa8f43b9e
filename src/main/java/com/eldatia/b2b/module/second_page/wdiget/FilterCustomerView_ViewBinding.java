/*
 * Wires a FilterCustomerView to its sales and price sort frames. The constructor finds both views
 * by id in the source view, stores them in the target's fields and sends their clicks to the
 * target's onClick through debouncing listeners. The same views are also kept here, so unbind can
 * detach the listeners and clear the target's references.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.SortFrameLayout;

public class FilterCustomerView_ViewBinding implements Unbinder {
  private FilterCustomerView target;

  private View view7f0905df;

  private View view7f0905de;

  /**
   * Uses the target itself as the source view, so the target must already contain both ids when
   * this runs.
   */
  public FilterCustomerView_ViewBinding(FilterCustomerView target) {
    this(target, target);
  }

  public FilterCustomerView_ViewBinding(final FilterCustomerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method it was looked up for.
    view = Utils.findRequiredView(source, R.id.relative_sales, "field 'frameSales' and method 'onClick'");
    target.frameSales = Utils.castView(view, R.id.relative_sales, "field 'frameSales'", SortFrameLayout.class);
    view7f0905df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_price, "field 'framePrice' and method 'onClick'");
    target.framePrice = Utils.castView(view, R.id.relative_price, "field 'framePrice'", SortFrameLayout.class);
    view7f0905de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterCustomerView target = this.target;
    // Bindings can be cleared only once; a second call throws because target was set to null on
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameSales = null;
    target.framePrice = null;

    // Removing the listeners means the views no longer reach the target through the anonymous
    // listener objects.
    view7f0905df.setOnClickListener(null);
    view7f0905df = null;
    view7f0905de.setOnClickListener(null);
    view7f0905de = null;
  }
}
