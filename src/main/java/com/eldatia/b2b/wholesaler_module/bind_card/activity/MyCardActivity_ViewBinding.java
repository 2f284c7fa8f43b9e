/*
 * Fills MyCardActivity's annotated view fields from a layout root and wires its three clickable
 * views to its onClick. The one-argument constructor uses the activity window's decor view as that
 * root. unbind reverses every step and may run only once.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view7f090753;

  private View view7f090b05;

  private View view7f0905fc;

  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is missing or
    // the view has the wrong type, so the layout and these fields must stay in step.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'tvAddCard' and method 'onClick'");
    target.tvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'tvAddCard'", TextView.class);
    view7f090753 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbind_card, "field 'tvUnbindCard' and method 'onClick'");
    target.tvUnbindCard = Utils.castView(view, R.id.tv_unbind_card, "field 'tvUnbindCard'", TextView.class);
    view7f090b05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_container, "field 'rlCardContainer' and method 'onClick'");
    target.rlCardContainer = Utils.castView(view, R.id.rl_card_container, "field 'rlCardContainer'", RelativeLayout.class);
    view7f0905fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields and listeners so the activity's views are not held after unbinding.
    target.rlTitle = null;
    target.tvAddCard = null;
    target.ivHead = null;
    target.tvBankName = null;
    target.tvCardNo = null;
    target.tvUnbindCard = null;
    target.rlCardContainer = null;

    view7f090753.setOnClickListener(null);
    view7f090753 = null;
    view7f090b05.setOnClickListener(null);
    view7f090b05 = null;
    view7f0905fc.setOnClickListener(null);
    view7f0905fc = null;
  }
}
