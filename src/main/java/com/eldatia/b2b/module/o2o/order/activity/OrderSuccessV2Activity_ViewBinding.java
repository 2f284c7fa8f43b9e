/*
 * Looks up the activity's views by resource ID, casts each to its expected widget type and stores
 * it in the matching activity field. Four of them, the right-hand label, the save-QR text, the QR
 * image and the invite-buyer text, also get click listeners. All four listeners forward to the
 * activity's single onViewClicked, which receives the clicked view to tell them apart. unbind may
 * run at most once after construction: it nulls the activity's fields and then detaches the click
 * listeners.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;

public class OrderSuccessV2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderSuccessV2Activity target;

  /**
   * Only the views that carry click listeners are kept here, so unbind can detach those listeners
   * after the activity's fields are cleared.
   */
  private View tvLabelRightView;
  private View tvSaveQrView;
  private View qrView;
  private View tvInviteBuyerView;

  public OrderSuccessV2Activity_ViewBinding(OrderSuccessV2Activity target) {
    // Binds against the window's decor view, so every ID below must be found somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public OrderSuccessV2Activity_ViewBinding(final OrderSuccessV2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not found, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_label_right, "field 'tvLabelRight' and method 'onViewClicked'");
    target.tvLabelRight = Utils.castView(view, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
    tvLabelRightView = view;
    // The debouncing listener drops taps that arrive before the previous tap has finished being
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_qr, "field 'tvSaveQr' and method 'onViewClicked'");
    target.tvSaveQr = Utils.castView(view, R.id.tv_save_qr, "field 'tvSaveQr'", TextView.class);
    tvSaveQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price view has no click handler, so only the field is set and no view reference is kept
    // for unbind.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", ShowPriceByStateView.class);
    view = Utils.findRequiredView(source, R.id.qr, "field 'qr' and method 'onViewClicked'");
    target.qr = Utils.castView(view, R.id.qr, "field 'qr'", SimpleDraweeView.class);
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_buyer, "field 'tvInviteBuyer' and method 'onViewClicked'");
    target.tvInviteBuyer = Utils.castView(view, R.id.tv_invite_buyer, "field 'tvInviteBuyer'", TextView.class);
    tvInviteBuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.linSave = Utils.findRequiredViewAsType(source, R.id.lin_save, "field 'linSave'", LinearLayout.class);
    target.tvQrLabel = Utils.findRequiredViewAsType(source, R.id.tv_qr_label, "field 'tvQrLabel'", TextView.class);
    target.tvShowQrLabel = Utils.findRequiredViewAsType(source, R.id.tv_show_qr_label, "field 'tvShowQrLabel'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    OrderSuccessV2Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelRight = null;
    target.tvSaveQr = null;
    target.tvPrice = null;
    target.qr = null;
    target.tvInviteBuyer = null;
    target.titleBar = null;
    target.linSave = null;
    target.tvQrLabel = null;
    target.tvShowQrLabel = null;
    target.scrollView = null;

    // Clearing each listener drops its reference to the activity, so these views no longer keep
    // the activity reachable.
    tvLabelRightView.setOnClickListener(null);
    tvLabelRightView = null;
    tvSaveQrView.setOnClickListener(null);
    tvSaveQrView = null;
    qrView.setOnClickListener(null);
    qrView = null;
    tvInviteBuyerView.setOnClickListener(null);
    tvInviteBuyerView = null;
  }
}
