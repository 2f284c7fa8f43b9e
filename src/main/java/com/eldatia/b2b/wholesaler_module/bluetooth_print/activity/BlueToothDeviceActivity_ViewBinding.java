package com.eldatia.b2b.wholesaler_module.bluetooth_print.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's seven views to its fields and sends the clicks of two of them to
 * target.onViewClicked. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class BlueToothDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null value here is what makes a second unbind throw.
     */
    private BlueToothDeviceActivity target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewLlBluetoothAutomatic;
    private View viewLlBluetoothTest;

    /**
     * Only for an activity whose content view is already set; a caller holding another root view
     * uses the two-argument constructor.
     */
    public BlueToothDeviceActivity_ViewBinding(BlueToothDeviceActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public BlueToothDeviceActivity_ViewBinding(final BlueToothDeviceActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.ll_bluetooth_automatic, "field 'llBluetoothAutomatic' and method 'onViewClicked'");
        target.llBluetoothAutomatic = Utils.castView(view, R.id.ll_bluetooth_automatic, "field 'llBluetoothAutomatic'", LinearLayout.class);
        viewLlBluetoothAutomatic = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each clickable view gets its own listener instance, so unbind can detach them one by
        // one.
        view = Utils.findRequiredView(source, R.id.ll_bluetooth_test, "field 'llBluetoothTest' and method 'onViewClicked'");
        target.llBluetoothTest = Utils.castView(view, R.id.ll_bluetooth_test, "field 'llBluetoothTest'", LinearLayout.class);
        viewLlBluetoothTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five views are bound as fields only and get no listener, so unbind only nulls
        // them.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.forgetZhifu = Utils.findRequiredViewAsType(source, R.id.forget_zhifu, "field 'forgetZhifu'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be nulled first while the fields are still cleared through
        // it.
        BlueToothDeviceActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field names and the view types here must match the ones assigned in the constructor,
        // or the activity keeps a stale view.
        target.llBluetoothAutomatic = null;
        target.llBluetoothTest = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.clContainer = null;
        target.name = null;
        target.forgetZhifu = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewLlBluetoothAutomatic.setOnClickListener(null);
        viewLlBluetoothAutomatic = null;
        viewLlBluetoothTest.setOnClickListener(null);
        viewLlBluetoothTest = null;
    }
}
