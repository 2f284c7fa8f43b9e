/*
 * Wires the six funnel TextViews of an OrderFunnelFragment from an inflated view and later clears
 * them. Each lookup fails with an error naming the field if its id is missing or is not a
 * TextView.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class OrderFunnelFragment_ViewBinding implements Unbinder {
  private OrderFunnelFragment target;

  public OrderFunnelFragment_ViewBinding(OrderFunnelFragment target, View source) {
    this.target = target;

    target.tvVisit = Utils.findRequiredViewAsType(source, R.id.tv_visit, "field 'tvVisit'", TextView.class);
    target.tvPlaceOrder = Utils.findRequiredViewAsType(source, R.id.tv_place_order, "field 'tvPlaceOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
    target.tvOrderTrans = Utils.findRequiredViewAsType(source, R.id.tv_order_trans, "field 'tvOrderTrans'", TextView.class);
    target.tvPayTrans = Utils.findRequiredViewAsType(source, R.id.tv_pay_trans, "field 'tvPayTrans'", TextView.class);
    target.tvVisitTrans = Utils.findRequiredViewAsType(source, R.id.tv_visit_trans, "field 'tvVisitTrans'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields, so the first unbind clears the views and any later
    // call throws IllegalStateException instead of acting twice.
    OrderFunnelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisit = null;
    target.tvPlaceOrder = null;
    target.tvPayOrder = null;
    target.tvOrderTrans = null;
    target.tvPayTrans = null;
    target.tvVisitTrans = null;
  }
}
