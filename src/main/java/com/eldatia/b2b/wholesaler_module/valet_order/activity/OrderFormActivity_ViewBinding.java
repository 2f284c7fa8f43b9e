/*
 * Connects an OrderFormActivity to the views in its window. Each required view is looked up by id,
 * cast to the type of its field and stored on the activity. The five clickable views all send
 * their clicks to the activity's single onClick through a debouncing listener. The constructor
 * needs the layout to be set first, because Utils.findRequiredView fails when an id is absent.
 * unbind undoes all of this once: it clears the activity's fields, detaches the listeners and
 * drops its own view references, and a second call throws.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class OrderFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private OrderFormActivity target;

  /**
   * This and the four fields below keep each clickable view, so unbind can remove the listener
   * from the same view after the activity's field has been nulled.
   */
  private View viewFrameScanSelectProduct;

  private View viewFrameCategorySelectProduct;

  private View viewTvDeleteAll;

  private View viewCheckAll;

  private View viewTvGoBalance;

  public OrderFormActivity_ViewBinding(OrderFormActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public OrderFormActivity_ViewBinding(final OrderFormActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame_scan_select_product, "field 'frameScanSelectProduct' and method 'onClick'");
    target.frameScanSelectProduct = Utils.castView(view, R.id.frame_scan_select_product, "field 'frameScanSelectProduct'", FrameLayout.class);
    viewFrameScanSelectProduct = view;
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the one shared handler can tell the five sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_category_select_product, "field 'frameCategorySelectProduct' and method 'onClick'");
    target.frameCategorySelectProduct = Utils.castView(view, R.id.frame_category_select_product, "field 'frameCategorySelectProduct'", FrameLayout.class);
    viewFrameCategorySelectProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onClick'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", CheckBox.class);
    viewCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by type with no listener, because this view only displays text.
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onClick'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    viewTvDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the common module's R class, not from this module's.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.eldatia.common.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_balance, "field 'tvGoBalance' and method 'onClick'");
    target.tvGoBalance = Utils.castView(view, R.id.tv_go_balance, "field 'tvGoBalance'", TextView.class);
    viewTvGoBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind hits the check above even if clearing the
    // fields below fails.
    this.target = null;

    target.frameScanSelectProduct = null;
    target.frameCategorySelectProduct = null;
    target.checkAll = null;
    target.tvSelectNum = null;
    target.tvDeleteAll = null;
    target.recyclerView = null;
    target.tvBalanceMoney = null;
    target.tvGoBalance = null;

    // Removing each listener releases the anonymous listener that captures target, so the views no
    // longer reference the activity.
    viewFrameScanSelectProduct.setOnClickListener(null);
    viewFrameScanSelectProduct = null;
    viewFrameCategorySelectProduct.setOnClickListener(null);
    viewFrameCategorySelectProduct = null;
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewTvDeleteAll.setOnClickListener(null);
    viewTvDeleteAll = null;
    viewTvGoBalance.setOnClickListener(null);
    viewTvGoBalance = null;
  }
}
