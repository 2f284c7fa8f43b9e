/*
 * Wires a SharedWarehouseView to its already inflated children. The constructor looks up each
 * required id, stores the result in the view's package-visible fields, and gives six views a
 * debounced listener that calls target.onClick. Those six views are also kept in this object's own
 * fields, because two of them have no field on the target and all six need their listeners removed
 * later. unbind first clears the target's fields, then detaches and forgets each listener view.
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
 * Binds the custom view's 19 views to its fields and sends the clicks of six views to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class SharedWarehouseView_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is what stops a repeated unbind from clearing twice.
     */
    private SharedWarehouseView target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View viewTvSharedWarehouseTotalTakeMoney;
    private View viewTvSharedWarehouseDispatchTotalNum;
    private View viewTvSeeSharedWarehouseDetail;
    private View viewSharedWarehouseCkExpand;
    private View viewLinerSharedWarehouseContainerLeft;
    private View viewTvSharedWarehouseDispatch;

    public SharedWarehouseView_ViewBinding(SharedWarehouseView target) {
        // A custom view is its own lookup root, so its children must be inflated before this runs.
        this(target, target);
    }

    /**
     * source is the root searched for every id. A missing id throws from findRequiredView with the
     * quoted field or method description, and a view of the wrong class throws from the cast, so
     * the layout ids and the field types must stay in step.
     */
    public SharedWarehouseView_ViewBinding(final SharedWarehouseView target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate here because this view needs both a typed field and a
        // listener; views without clicks use findRequiredViewAsType in one step.
        view = Utils.findRequiredView(source, R.id.tv_shared_warehouse_total_take_money, "field 'tvSharedWarehouseTotalTakeMoney' and method 'onClick'");
        target.tvSharedWarehouseTotalTakeMoney = Utils.castView(view, R.id.tv_shared_warehouse_total_take_money, "field 'tvSharedWarehouseTotalTakeMoney'", TextView.class);
        viewTvSharedWarehouseTotalTakeMoney = view;
        // DebouncingOnClickListener drops a click that comes right after another debounced click,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shared_warehouse_dispatch_total_num, "field 'tvSharedWarehouseDispatchTotalNum' and method 'onClick'");
        target.tvSharedWarehouseDispatchTotalNum = Utils.castView(view, R.id.tv_shared_warehouse_dispatch_total_num, "field 'tvSharedWarehouseDispatchTotalNum'", TextView.class);
        viewTvSharedWarehouseDispatchTotalNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The views from here to the next findRequiredView only get typed fields and no click
        // handling.
        target.rgSharedWarehouseContainer = Utils.findRequiredViewAsType(source, R.id.rg_shared_warehouse_container, "field 'rgSharedWarehouseContainer'", RadioGroup.class);
        target.tvLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_label_one, "field 'tvLabelOne'", TextView.class);
        target.tvSharedWarehouseTotalFlowWater = Utils.findRequiredViewAsType(source, R.id.tv_shared_warehouse_total_flow_water, "field 'tvSharedWarehouseTotalFlowWater'", TextView.class);
        target.tvLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'tvLabelTwo'", TextView.class);
        target.tvSharedWarehouseConcludeTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_shared_warehouse_conclude_total_money, "field 'tvSharedWarehouseConcludeTotalMoney'", TextView.class);
        target.tvLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_label_three, "field 'tvLabelThree'", TextView.class);
        target.tvSharedWarehouseTakeRate = Utils.findRequiredViewAsType(source, R.id.tv_shared_warehouse_take_rate, "field 'tvSharedWarehouseTakeRate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_see_shared_warehouse_detail, "field 'tvSeeSharedWarehouseDetail' and method 'onClick'");
        target.tvSeeSharedWarehouseDetail = Utils.castView(view, R.id.tv_see_shared_warehouse_detail, "field 'tvSeeSharedWarehouseDetail'", TextView.class);
        viewTvSeeSharedWarehouseDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rbFlowWartPercentage = Utils.findRequiredViewAsType(source, R.id.rb_flow_wart_percentage, "field 'rbFlowWartPercentage'", RadioButton.class);
        target.linearSharedWarehouseContainer = Utils.findRequiredViewAsType(source, R.id.linear_shared_warehouse_container, "field 'linearSharedWarehouseContainer'", LinearLayout.class);
        target.tvLabelPercentage = Utils.findRequiredViewAsType(source, R.id.tv_label_percentage, "field 'tvLabelPercentage'", TextView.class);
        target.rbTuijianPercentage = Utils.findRequiredViewAsType(source, R.id.rb_tuijian_percentage, "field 'rbTuijianPercentage'", RadioButton.class);
        target.tvLinerShareContainerTotalTuijian = Utils.findRequiredViewAsType(source, R.id.tv_liner_share_container_total_tuijian, "field 'tvLinerShareContainerTotalTuijian'", TextView.class);
        target.tvShareTakeRate = Utils.findRequiredViewAsType(source, R.id.tv_share_take_rate, "field 'tvShareTakeRate'", TextView.class);
        target.linearShareWarehouseContainer = Utils.findRequiredViewAsType(source, R.id.linear_share_warehouse_container, "field 'linearShareWarehouseContainer'", LinearLayout.class);
        // The expand toggle's click goes to onClick like the text views; the toggle flips its own
        // checked state as part of the click, before the listener runs.
        view = Utils.findRequiredView(source, R.id.shared_warehouse_ck_expand, "field 'sharedWarehouseCkExpand' and method 'onClick'");
        target.sharedWarehouseCkExpand = Utils.castView(view, R.id.shared_warehouse_ck_expand, "field 'sharedWarehouseCkExpand'", ToggleButton.class);
        viewSharedWarehouseCkExpand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linerSharedWarehouseContainer = Utils.findRequiredViewAsType(source, R.id.liner_shared_warehouse_container, "field 'linerSharedWarehouseContainer'", LinearLayout.class);
        // This container is bound for clicks only and has no target field, so it can be reached
        // later only through viewLinerSharedWarehouseContainerLeft.
        view = Utils.findRequiredView(source, R.id.liner_shared_warehouse_container_left, "method 'onClick'");
        viewLinerSharedWarehouseContainerLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dispatch text is likewise click-only, with no target field.
        view = Utils.findRequiredView(source, R.id.tv_shared_warehouse_dispatch, "method 'onClick'");
        viewTvSharedWarehouseDispatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the lines below can still null out the
        // view's fields.
        SharedWarehouseView target = this.target;
        // target doubles as the bound flag: after a first unbind it is null, and a second call
        // throws here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the view's references to its children; any use of them after unbind
        // gives a NullPointerException.
        target.tvSharedWarehouseTotalTakeMoney = null;
        target.tvSharedWarehouseDispatchTotalNum = null;
        target.rgSharedWarehouseContainer = null;
        target.tvLabelOne = null;
        target.tvSharedWarehouseTotalFlowWater = null;
        target.tvLabelTwo = null;
        target.tvSharedWarehouseConcludeTotalMoney = null;
        target.tvLabelThree = null;
        target.tvSharedWarehouseTakeRate = null;
        target.tvSeeSharedWarehouseDetail = null;
        target.rbFlowWartPercentage = null;
        target.linearSharedWarehouseContainer = null;
        target.tvLabelPercentage = null;
        target.rbTuijianPercentage = null;
        target.tvLinerShareContainerTotalTuijian = null;
        target.tvShareTakeRate = null;
        target.linearShareWarehouseContainer = null;
        target.sharedWarehouseCkExpand = null;
        target.linerSharedWarehouseContainer = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the custom view.
        viewTvSharedWarehouseTotalTakeMoney.setOnClickListener(null);
        // Nulled after its listener is cleared, so this object no longer holds the view either.
        viewTvSharedWarehouseTotalTakeMoney = null;
        viewTvSharedWarehouseDispatchTotalNum.setOnClickListener(null);
        viewTvSharedWarehouseDispatchTotalNum = null;
        viewTvSeeSharedWarehouseDetail.setOnClickListener(null);
        viewTvSeeSharedWarehouseDetail = null;
        viewSharedWarehouseCkExpand.setOnClickListener(null);
        viewSharedWarehouseCkExpand = null;
        viewLinerSharedWarehouseContainerLeft.setOnClickListener(null);
        viewLinerSharedWarehouseContainerLeft = null;
        viewTvSharedWarehouseDispatch.setOnClickListener(null);
        viewTvSharedWarehouseDispatch = null;
    }
}
