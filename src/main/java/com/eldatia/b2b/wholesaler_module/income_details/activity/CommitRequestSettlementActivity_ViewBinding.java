/*
 * Connects the settlement screen's layout to its fields and sends taps on the card row and the
 * submit button to its onClick; unbind undoes all of it. Views are looked up in the given source
 * view, and the decor view is used when only the activity is given.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;

public class CommitRequestSettlementActivity_ViewBinding implements Unbinder {
  private CommitRequestSettlementActivity target;

  /**
   * Held only so unbind can remove the click listener from the card row.
   */
  private View view7f09042b;

  /**
   * Same role for the submit button's listener.
   */
  private View view7f090aaf;

  public CommitRequestSettlementActivity_ViewBinding(CommitRequestSettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommitRequestSettlementActivity_ViewBinding(final CommitRequestSettlementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // field name appears in the message.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvSettlementAmount = Utils.findRequiredViewAsType(source, R.id.tv_settlement_amount, "field 'tvSettlementAmount'", TextView.class);
    target.sdCard = Utils.findRequiredViewAsType(source, R.id.sd_card, "field 'sdCard'", SimpleDraweeView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_card_container, "field 'linearCardContainer' and method 'onClick'");
    target.linearCardContainer = Utils.castView(view, R.id.linear_card_container, "field 'linearCardContainer'", LinearLayout.class);
    view7f09042b = view;
    // The debouncing listener drops rapid repeat taps, so quick double taps on the row reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    view7f090aaf = view;
    // Same debouncing for the submit button, which limits repeated fee requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommitRequestSettlementActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvSettlementAmount = null;
    target.sdCard = null;
    target.tvCardName = null;
    target.linearCardContainer = null;
    target.tvSure = null;
    target.linearContainer = null;
    target.ivNext = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity.
    view7f09042b.setOnClickListener(null);
    view7f09042b = null;
    view7f090aaf.setOnClickListener(null);
    view7f090aaf = null;
  }
}
