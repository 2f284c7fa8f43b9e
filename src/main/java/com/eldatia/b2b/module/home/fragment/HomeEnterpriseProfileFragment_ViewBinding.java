/*
 * Connects a HomeEnterpriseProfileFragment to its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and assigns it, and it wires the leader phone
 * view to the fragment's onClick through a debouncing listener. unbind clears every field and that
 * listener so the fragment no longer holds the views, and it may run only once.
 */
package com.eldatia.b2b.module.home.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.MapRelativelayout;

public class HomeEnterpriseProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomeEnterpriseProfileFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvLeaderPhoneView;

  @UiThread
  public HomeEnterpriseProfileFragment_ViewBinding(final HomeEnterpriseProfileFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmpiricalMode = Utils.findRequiredViewAsType(source, R.id.tv_empirical_mode, "field 'tvEmpiricalMode'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMainBusiness = Utils.findRequiredViewAsType(source, R.id.tv_main_business, "field 'tvMainBusiness'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
    // The view is found once and serves both the field and the click handler, which is why the
    // description names both.
    View view = Utils.findRequiredView(source, R.id.tv_leader_phone, "field 'tvLeaderPhone' and method 'onClick'");
    target.tvLeaderPhone = Utils.castView(view, R.id.tv_leader_phone, "field 'tvLeaderPhone'", TextView.class);
    tvLeaderPhoneView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvManagerAddress = Utils.findRequiredViewAsType(source, R.id.tv_manager_address, "field 'tvManagerAddress'", TextView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", MapRelativelayout.class);
    target.LaScroll = Utils.findRequiredViewAsType(source, R.id.la_scroll, "field 'LaScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEnterpriseProfileFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.tvName = null;
    target.tvEmpiricalMode = null;
    target.tvAddress = null;
    target.tvMainBusiness = null;
    target.tvGoodsNum = null;
    target.tvManager = null;
    target.tvLeaderPhone = null;
    target.tvManagerAddress = null;
    target.mapLayout = null;
    target.LaScroll = null;

    // Detaching the listener drops the anonymous class's hold on target.
    tvLeaderPhoneView.setOnClickListener(null);
    tvLeaderPhoneView = null;
  }
}
