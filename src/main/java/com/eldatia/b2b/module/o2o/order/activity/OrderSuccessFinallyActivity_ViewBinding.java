/*
 * Butter Knife binding for OrderSuccessFinallyActivity. It fills tvMoney, tvSeeOrder and
 * tvLabelRight from the layout. The two text views are sent to the activity's onViewClicked
 * through debounced listeners, and those views are kept so unbind can detach the listeners.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;

public class OrderSuccessFinallyActivity_ViewBinding implements Unbinder {
  private OrderSuccessFinallyActivity target;

  /**
   * The two clickable views are held only for unbind to clear their listeners; tvMoney has no
   * listener and is not stored.
   */
  private View viewSeeOrder;

  private View viewLabelRight;

  /**
   * Uses the activity's decor view as the root for finding views.
   */
  public OrderSuccessFinallyActivity_ViewBinding(OrderSuccessFinallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSuccessFinallyActivity_ViewBinding(final OrderSuccessFinallyActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup, which throws if tv_money is missing or is not a ShowPriceByStateView.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", ShowPriceByStateView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_order, "field 'tvSeeOrder' and method 'onViewClicked'");
    target.tvSeeOrder = Utils.castView(view, R.id.tv_see_order, "field 'tvSeeOrder'", TextView.class);
    viewSeeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_right, "field 'tvLabelRight' and method 'onViewClicked'");
    target.tvLabelRight = Utils.castView(view, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
    viewLabelRight = view;
    // The debouncing listener ignores a repeat tap before clicks are re-enabled, so finish and the
    // navigation run once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can only be called once; a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    OrderSuccessFinallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvSeeOrder = null;
    target.tvLabelRight = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listener classes.
    viewSeeOrder.setOnClickListener(null);
    viewSeeOrder = null;
    viewLabelRight.setOnClickListener(null);
    viewLabelRight = null;
  }
}
