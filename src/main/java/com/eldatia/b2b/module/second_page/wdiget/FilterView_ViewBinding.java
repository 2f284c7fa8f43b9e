/*
 * Binds FilterView's four controls by id from the source view: the composite and sales texts, the
 * price sort frame and the filter frame. It assigns each to a field of the target and routes every
 * click to the target's single onClick, which tells them apart by id. Each view is also held here,
 * so unbind can remove every listener and null the target's fields in one step.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.SortFrameLayout;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  private View view7f090805;

  private View view7f090a28;

  private View view7f0905de;

  private View view7f090871;

  /**
   * The target serves as its own source, so its inflated layout must hold all four ids.
   */
  public FilterView_ViewBinding(FilterView target) {
    this(target, target);
  }

  public FilterView_ViewBinding(final FilterView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_composite, "field 'tvComposite' and method 'onClick'");
    // castView checks that the found view is of the given class, so a layout where an id has
    // another view type fails here rather than at first use.
    target.tvComposite = Utils.castView(view, R.id.tv_composite, "field 'tvComposite'", TextView.class);
    view7f090805 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so a
    // double tap does not trigger two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales, "field 'tvSales' and method 'onClick'");
    target.tvSales = Utils.castView(view, R.id.tv_sales, "field 'tvSales'", TextView.class);
    view7f090a28 = view;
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
    // The id tv_filter is bound as a FrameLayout, so the layout must use a FrameLayout for it
    // despite the id's name.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'flFilter' and method 'onClick'");
    target.flFilter = Utils.castView(view, R.id.tv_filter, "field 'flFilter'", FrameLayout.class);
    view7f090871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterView target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComposite = null;
    target.tvSales = null;
    target.framePrice = null;
    target.flFilter = null;

    // Each stored view loses its listener, so none keeps a reference to the target after
    // unbinding.
    view7f090805.setOnClickListener(null);
    view7f090805 = null;
    view7f090a28.setOnClickListener(null);
    view7f090a28 = null;
    view7f0905de.setOnClickListener(null);
    view7f0905de = null;
    view7f090871.setOnClickListener(null);
    view7f090871 = null;
  }
}
