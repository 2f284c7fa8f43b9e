/*
 * Connects a BusinessBusinessView to the views of a source view and undoes that in unbind. The
 * constructor looks up every bound id in source, writes the target's fields, and gives each of the
 * six clickable views a DebouncingOnClickListener that forwards the clicked view to
 * target.onClick, where the id chooses the action. The clickable views are also kept in this
 * object's own fields so unbind can detach their listeners after clearing the target's fields.
 * unbind may be called once; a second call throws.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Holds the target only until unbind, which is how it detects a repeated unbind.
 */
public class BusinessBusinessView_ViewBinding implements Unbinder {
  private BusinessBusinessView target;

  /**
   * References to the six views that got click listeners, kept so unbind can remove them; two of
   * them have no field on the target.
   */
  private View view2131299319;
  private View view2131299128;
  private View view2131299125;
  private View view2131298880;
  private View view2131298213;
  private View view2131297356;

  public BusinessBusinessView_ViewBinding(BusinessBusinessView target) {
    // Uses the target itself as the view tree to search, which fits a view that inflates its
    // layout into itself.
    this(target, target);
  }

  public BusinessBusinessView_ViewBinding(final BusinessBusinessView target, View source) {
    this.target = target;

    View view;
    // The required lookup fails when the id is absent from source, so the layout must contain
    // every id used here.
    view = Utils.findRequiredView(source, R.id.wholesaler_ck_expand, "field 'wholesalerCkExpand' and method 'onClick'");
    target.wholesalerCkExpand = Utils.castView(view, R.id.wholesaler_ck_expand, "field 'wholesalerCkExpand'", ToggleButton.class);
    // Saved before the listener is set so unbind can clear this exact view's listener.
    view2131299319 = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View, so no cast to a subtype is done.
    target.line13 = Utils.findRequiredView(source, R.id.line_13, "field 'line13'");
    view = Utils.findRequiredView(source, R.id.tv_wholesaler_total_take_money, "field 'tvWholesalerTotalTakeMoney' and method 'onClick'");
    target.tvWholesalerTotalTakeMoney = Utils.castView(view, R.id.tv_wholesaler_total_take_money, "field 'tvWholesalerTotalTakeMoney'", TextView.class);
    view2131299128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLabel13 = Utils.findRequiredViewAsType(source, R.id.tv_label_13, "field 'tvLabel13'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wholesaler_dispatch_total_num, "field 'tvWholesalerDispatchTotalNum' and method 'onClick'");
    target.tvWholesalerDispatchTotalNum = Utils.castView(view, R.id.tv_wholesaler_dispatch_total_num, "field 'tvWholesalerDispatchTotalNum'", TextView.class);
    view2131299125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_wholesaler_detail, "field 'tvSeeWholesalerDetail' and method 'onClick'");
    target.tvSeeWholesalerDetail = Utils.castView(view, R.id.tv_see_wholesaler_detail, "field 'tvSeeWholesalerDetail'", TextView.class);
    view2131298880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without listeners are only fetched and cast to the field type; a view of another
    // type makes the cast lookup fail.
    target.linerWholesalerContainer = Utils.findRequiredViewAsType(source, R.id.liner_wholesaler_container, "field 'linerWholesalerContainer'", LinearLayout.class);
    target.rgWholesalerContainer = Utils.findRequiredViewAsType(source, R.id.rg_wholesaler_container, "field 'rgWholesalerContainer'", RadioGroup.class);
    target.tvWholesalerTotalFlowWater = Utils.findRequiredViewAsType(source, R.id.tv_wholesaler_total_flow_water, "field 'tvWholesalerTotalFlowWater'", TextView.class);
    target.tvWholesalerConcludeTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_wholesaler_conclude_total_money, "field 'tvWholesalerConcludeTotalMoney'", TextView.class);
    target.tvWholesalerTakeRate = Utils.findRequiredViewAsType(source, R.id.tv_wholesaler_take_rate, "field 'tvWholesalerTakeRate'", TextView.class);
    target.linearWholesalerContainer = Utils.findRequiredViewAsType(source, R.id.linear_wholesaler_container, "field 'linearWholesalerContainer'", LinearLayout.class);
    target.tvLabelPercentage = Utils.findRequiredViewAsType(source, R.id.tv_label_percentage, "field 'tvLabelPercentage'", TextView.class);
    target.tvLinerBusinessContainerTotalTuijian = Utils.findRequiredViewAsType(source, R.id.tv_liner_business_container_total_tuijian, "field 'tvLinerBusinessContainerTotalTuijian'", TextView.class);
    target.tvBusinessTakeRate = Utils.findRequiredViewAsType(source, R.id.tv_business_take_rate, "field 'tvBusinessTakeRate'", TextView.class);
    target.linearBusinessContainer = Utils.findRequiredViewAsType(source, R.id.linear_join_warehouse_container, "field 'linearBusinessContainer'", LinearLayout.class);
    target.tvLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'tvLabelOne'", TextView.class);
    target.tvLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'tvLabelTwo'", TextView.class);
    target.tvLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_label_three, "field 'tvLabelThree'", TextView.class);
    target.rbStockRight = Utils.findRequiredViewAsType(source, R.id.rb_stock_right, "field 'rbStockRight'", RadioButton.class);
    // This view and the next get only a click listener and no target field, matching ids that
    // onClick handles but the view class never stores.
    view = Utils.findRequiredView(source, R.id.tv_business_dispatch, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wholesaler_container_left, "method 'onClick'");
    view2131297356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears state in order: the target reference, then the target's fields, then the listeners,
   * leaving no link from the views back to the target.
   */
  @Override
  public void unbind() {
    BusinessBusinessView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the target, so view calls on it after unbind would
    // hit null references.
    target.wholesalerCkExpand = null;
    target.line13 = null;
    target.tvWholesalerTotalTakeMoney = null;
    target.tvLabel13 = null;
    target.tvWholesalerDispatchTotalNum = null;
    target.tvSeeWholesalerDetail = null;
    target.linerWholesalerContainer = null;
    target.rgWholesalerContainer = null;
    target.tvWholesalerTotalFlowWater = null;
    target.tvWholesalerConcludeTotalMoney = null;
    target.tvWholesalerTakeRate = null;
    target.linearWholesalerContainer = null;
    target.tvLabelPercentage = null;
    target.tvLinerBusinessContainerTotalTuijian = null;
    target.tvBusinessTakeRate = null;
    target.linearBusinessContainer = null;
    target.tvLabelOne = null;
    target.tvLabelTwo = null;
    target.tvLabelThree = null;
    target.rbStockRight = null;

    // Removes each listener set in the constructor so clicks after unbind no longer reach
    // target.onClick.
    view2131299319.setOnClickListener(null);
    view2131299319 = null;
    view2131299128.setOnClickListener(null);
    view2131299128 = null;
    view2131299125.setOnClickListener(null);
    view2131299125 = null;
    view2131298880.setOnClickListener(null);
    view2131298880 = null;
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131297356.setOnClickListener(null);
    view2131297356 = null;
  }
}
