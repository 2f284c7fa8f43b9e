/*
 * ButterKnife binding for OrderProcessSettingActivity. The constructor finds each bound view under
 * the source view and assigns it to the activity's field. It routes taps on the unit label and the
 * save button to onViewClicked through DebouncingOnClickListener. unbind clears those fields and
 * listeners and throws if called a second time.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class OrderProcessSettingActivity_ViewBinding implements Unbinder {
  private OrderProcessSettingActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewTimeType;
  private View viewSaveSetting;

  public OrderProcessSettingActivity_ViewBinding(OrderProcessSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderProcessSettingActivity_ViewBinding(final OrderProcessSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted description goes into
    // the error message.
    target.checkAutomatic = Utils.findRequiredViewAsType(source, R.id.check_automatic, "field 'checkAutomatic'", CheckBox.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_timeType, "field 'tvTimeType' and method 'onViewClicked'");
    target.tvTimeType = Utils.castView(view, R.id.tv_timeType, "field 'tvTimeType'", TextView.class);
    viewTimeType = view;
    // The debouncing listener collapses rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkCustom = Utils.findRequiredViewAsType(source, R.id.check_custom, "field 'checkCustom'", CheckBox.class);
    target.checkOpen = Utils.findRequiredViewAsType(source, R.id.check_open, "field 'checkOpen'", CheckBox.class);
    target.checkClose = Utils.findRequiredViewAsType(source, R.id.check_close, "field 'checkClose'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_save_setting, "field 'tvSaveSetting' and method 'onViewClicked'");
    target.tvSaveSetting = Utils.castView(view, R.id.tv_save_setting, "field 'tvSaveSetting'", TextView.class);
    viewSaveSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderProcessSettingActivity target = this.target;
    // Nulling target first makes any second unbind fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkAutomatic = null;
    target.etNumber = null;
    target.tvTimeType = null;
    target.checkCustom = null;
    target.checkOpen = null;
    target.checkClose = null;
    target.tvSaveSetting = null;

    // Listeners are removed so the views no longer hold the activity.
    viewTimeType.setOnClickListener(null);
    viewTimeType = null;
    viewSaveSetting.setOnClickListener(null);
    viewSaveSetting = null;
  }
}
