/*
 * ButterKnife binding for ChangeSalePriceDialog: the constructor finds the price field, both
 * buttons and the tip text in the inflated view and assigns them to the dialog's fields. Both
 * buttons send their clicks to the dialog's onClick through debouncing listeners. unbind reverses
 * this once, nulling the fields and detaching the click listeners, and a second call throws
 * IllegalStateException.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.ClearEditText;

public class ChangeSalePriceDialog_ViewBinding implements Unbinder {
  private ChangeSalePriceDialog target;

  /**
   * The button views are kept so that unbind can detach their click listeners after the dialog's
   * fields are cleared.
   */
  private View btnBottomCancelView;
  private View btnBottomSureView;

  public ChangeSalePriceDialog_ViewBinding(final ChangeSalePriceDialog target, View source) {
    this.target = target;

    // The required-view lookups fail with the quoted field description when an id is absent from
    // the layout.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bottom_cancel, "field 'btnBottomCancel' and method 'onClick'");
    target.btnBottomCancel = Utils.castView(view, R.id.btn_bottom_cancel, "field 'btnBottomCancel'", Button.class);
    btnBottomCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom_sure, "field 'btnBottomSure' and method 'onClick'");
    target.btnBottomSure = Utils.castView(view, R.id.btn_bottom_sure, "field 'btnBottomSure'", Button.class);
    btnBottomSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeSalePriceDialog target = this.target;
    // The target field also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.btnBottomCancel = null;
    target.btnBottomSure = null;
    target.tvPriceTip = null;

    btnBottomCancelView.setOnClickListener(null);
    btnBottomCancelView = null;
    btnBottomSureView.setOnClickListener(null);
    btnBottomSureView = null;
  }
}
