/*
 * Binds the views of BluetoothSettingActivity by id under a root view, writing each @BindView
 * field, and routes clicks on the save text to onViewClicked. unbind reverses this by nulling the
 * fields and detaching that click listener. It may run only once per binding.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class BluetoothSettingActivity_ViewBinding implements Unbinder {
  private BluetoothSettingActivity target;

  private View tvSaveSettingView;

  public BluetoothSettingActivity_ViewBinding(BluetoothSettingActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothSettingActivity_ViewBinding(final BluetoothSettingActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view has the wrong type,
    // and the quoted text names the field in that error.
    target.checkAutomatic = Utils.findRequiredViewAsType(source, R.id.check_automatic, "field 'checkAutomatic'", CheckBox.class);
    target.checkClose = Utils.findRequiredViewAsType(source, R.id.check_close, "field 'checkClose'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save_setting, "field 'tvSaveSetting' and method 'onViewClicked'");
    target.tvSaveSetting = Utils.castView(view, R.id.tv_save_setting, "field 'tvSaveSetting'", TextView.class);
    // Kept so unbind can remove the click listener later.
    tvSaveSettingView = view;
    // ButterKnife's debouncing listener drops repeat clicks that follow too quickly, which keeps a
    // fast double tap from committing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothSettingActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkAutomatic = null;
    target.checkClose = null;
    target.tvSaveSetting = null;
    target.rlOpen = null;
    target.rlClose = null;
    target.linearContainer = null;

    tvSaveSettingView.setOnClickListener(null);
    tvSaveSettingView = null;
  }
}
