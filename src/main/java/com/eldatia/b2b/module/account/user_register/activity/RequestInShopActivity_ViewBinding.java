/*
 * Wires the views of RequestInShopActivity's layout into its fields and sends clicks on the commit
 * button and the tip icon to the activity's onClick, then undoes all of it in unbind. The
 * constructor looks up each id in the given source view through ButterKnife's Utils, which fails
 * if a required view is absent or has the wrong type. It keeps its own references to the two
 * clickable views so their listeners can still be removed after the target's fields are cleared.
 * unbind may run only once, because a second call throws.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.ClearEditText;

public class RequestInShopActivity_ViewBinding implements Unbinder {
  private RequestInShopActivity target;

  private View btnCommitView;

  private View ivTipView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public RequestInShopActivity_ViewBinding(RequestInShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequestInShopActivity_ViewBinding(final RequestInShopActivity target, View source) {
    this.target = target;

    target.tvWholesaleName = Utils.findRequiredViewAsType(source, R.id.tv_wholesale_name, "field 'tvWholesaleName'", TextView.class);
    // Holds each clickable view briefly so the same reference can be cast into the field, kept for
    // unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    // Kept here, not only in the target, because unbind nulls the target's fields before it
    // detaches the listeners.
    btnCommitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on commit reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etHostToken = Utils.findRequiredViewAsType(source, R.id.et_host_token, "field 'etHostToken'", ClearEditText.class);
    target.cbCode = Utils.findRequiredViewAsType(source, R.id.cb_code, "field 'cbCode'", CheckBox.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClick'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    ivTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBuyerRegisterTriangle = Utils.findRequiredViewAsType(source, R.id.iv_buyer_register_triangle, "field 'ivBuyerRegisterTriangle'", ImageView.class);
    target.llPasswordContainer = Utils.findRequiredViewAsType(source, R.id.ll_password_container, "field 'llPasswordContainer'", LinearLayout.class);
    target.tvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'tvPasswordTip'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestInShopActivity target = this.target;
    // A null target means unbind already ran, and a second pass would find btnCommitView null at
    // the listener removal.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWholesaleName = null;
    target.btnCommit = null;
    target.etHostToken = null;
    target.cbCode = null;
    target.etShopName = null;
    target.ivTip = null;
    target.ivBuyerRegisterTriangle = null;
    target.llPasswordContainer = null;
    target.tvPasswordTip = null;
    target.tvPassword = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivTipView.setOnClickListener(null);
    ivTipView = null;
  }
}
