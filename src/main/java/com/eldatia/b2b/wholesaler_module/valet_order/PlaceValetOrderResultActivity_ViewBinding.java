/*
 * Binds the views of PlaceValetOrderResultActivity with ButterKnife: it finds the money text and
 * two buttons in the given root view, stores them in the activity's fields, and sends clicks on
 * both buttons to the activity's single onClick. unbind undoes all of this and may run only once;
 * afterwards the activity's fields are null.
 */
package com.eldatia.b2b.wholesaler_module.valet_order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class PlaceValetOrderResultActivity_ViewBinding implements Unbinder {
  private PlaceValetOrderResultActivity target;

  /**
   * Kept only so unbind can detach the click listener from the order-list button.
   */
  private View view2131297154;

  private View view2131296447;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set, or the
   * required-view lookups throw.
   */
  public PlaceValetOrderResultActivity_ViewBinding(PlaceValetOrderResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaceValetOrderResultActivity_ViewBinding(final PlaceValetOrderResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_list, "field 'btnOrderList' and method 'onClick'");
    target.btnOrderList = Utils.castView(view, R.id.btn_order_list, "field 'btnOrderList'", Button.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_buy, "field 'btnBackBuy' and method 'onClick'");
    target.btnBackBuy = Utils.castView(view, R.id.btn_back_buy, "field 'btnBackBuy'", Button.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceValetOrderResultActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.btnOrderList = null;
    target.btnBackBuy = null;

    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}
