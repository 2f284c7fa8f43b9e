/*
 * Binds the views of OrderCommitResultActivity's layout to the activity's fields and routes their
 * clicks to it. The constructor looks up each view by id and assigns it to the matching field on
 * the target. Every clickable view gets its own debounced listener, and all of them call the same
 * target.onViewClicked, which must tell them apart by view id. The clickable views are also kept
 * in fields of this binding so that unbind can detach their listeners. unbind must be called at
 * most once, after which the activity's bound fields are all null.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class OrderCommitResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also marks the binding as released so a
   * second unbind fails.
   */
  private OrderCommitResultActivity target;

  /**
   * Kept only so unbind can remove the click listener; views without a listener (titleBar,
   * tvLabelTip) are not stored.
   */
  private View viewLabelRight;

  private View viewPay;

  private View viewOnlinePay;

  private View viewWaitOnlinePay;

  private View viewBankPay;

  private View viewWaitBankPay;

  private View viewCashPay;

  private View viewWaitCashPay;

  /**
   * Uses the window's decor view as the lookup root, so any id in the activity's content can be
   * found.
   */
  public OrderCommitResultActivity_ViewBinding(OrderCommitResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws with the quoted field description if the id is missing from
   * source, so a layout change that drops or renames one of these ids fails here rather than later
   * with a null field.
   */
  public OrderCommitResultActivity_ViewBinding(final OrderCommitResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_label_right, "field 'tvLabelRight' and method 'onViewClicked'");
    target.tvLabelRight = Utils.castView(view, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
    viewLabelRight = view;
    // Butter Knife's debouncing listener drops a second tap that arrives before it re-enables
    // clicks, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleBar and tvLabelTip are bound as fields only and get no click handling.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.tvLabelTip = Utils.findRequiredViewAsType(source, R.id.tv_label_tip, "field 'tvLabelTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six payment group views (online, bank and cash, each with a waiting variant) are wired
    // identically to the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.group_online_pay, "field 'relOnlinePay' and method 'onViewClicked'");
    target.relOnlinePay = Utils.castView(view, R.id.group_online_pay, "field 'relOnlinePay'", RelativeLayout.class);
    viewOnlinePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_wait_online_pay, "field 'relWaitOnlinePay' and method 'onViewClicked'");
    target.relWaitOnlinePay = Utils.castView(view, R.id.group_wait_online_pay, "field 'relWaitOnlinePay'", RelativeLayout.class);
    viewWaitOnlinePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_bank_pay, "field 'relBankPay' and method 'onViewClicked'");
    target.relBankPay = Utils.castView(view, R.id.group_bank_pay, "field 'relBankPay'", RelativeLayout.class);
    viewBankPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_wait_bank_pay, "field 'relWaitBankPay' and method 'onViewClicked'");
    target.relWaitBankPay = Utils.castView(view, R.id.group_wait_bank_pay, "field 'relWaitBankPay'", RelativeLayout.class);
    viewWaitBankPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_cash_pay, "field 'relCashPay' and method 'onViewClicked'");
    target.relCashPay = Utils.castView(view, R.id.group_cash_pay, "field 'relCashPay'", RelativeLayout.class);
    viewCashPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_wait_cash_pay, "field 'relWaitCashPay' and method 'onViewClicked'");
    target.relWaitCashPay = Utils.castView(view, R.id.group_wait_cash_pay, "field 'relWaitCashPay'", RelativeLayout.class);
    viewWaitCashPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding: clears the activity's view fields and detaches every listener set in the
   * constructor.
   */
  @Override
  public void unbind() {
    OrderCommitResultActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabelRight = null;
    target.titleBar = null;
    target.tvLabelTip = null;
    target.tvPay = null;
    target.relOnlinePay = null;
    target.relWaitOnlinePay = null;
    target.relBankPay = null;
    target.relWaitBankPay = null;
    target.relCashPay = null;
    target.relWaitCashPay = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // stored view field is cleared.
    viewLabelRight.setOnClickListener(null);
    viewLabelRight = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewOnlinePay.setOnClickListener(null);
    viewOnlinePay = null;
    viewWaitOnlinePay.setOnClickListener(null);
    viewWaitOnlinePay = null;
    viewBankPay.setOnClickListener(null);
    viewBankPay = null;
    viewWaitBankPay.setOnClickListener(null);
    viewWaitBankPay = null;
    viewCashPay.setOnClickListener(null);
    viewCashPay = null;
    viewWaitCashPay.setOnClickListener(null);
    viewWaitCashPay = null;
  }
}
