/*
 * Binds the select-product dialog's views into the target's fields and sends clicks on four of
 * them to target.onClick through debouncing listeners. The constructor looks each required view up
 * in source and casts it to the field's type. unbind nulls the target's fields, then detaches the
 * click listeners through this class's own view references. unbind can run only once per binding,
 * because a second call finds no target and throws.
 */
package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class ValetOrderSelectProductDialog_ViewBinding implements Unbinder {
    private ValetOrderSelectProductDialog target;

    /**
     * Keeps the clickable views here as well as in the target, so unbind can still remove their
     * listeners after the target's fields are nulled.
     */
    private View view7f090110;
    private View view7f090829;
    private View view7f09088d;
    private View view7f090b91;

    public ValetOrderSelectProductDialog_ViewBinding(final ValetOrderSelectProductDialog target, View source) {
        this.target = target;

        View view;
        target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // The description string names both the field and the click method, and goes into the
        // error that is thrown if the view is missing from source.
        view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onClick'");
        target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", CheckBox.class);
        view7f090110 = view;
        // Each of the four clickable views gets its own debouncing listener, and all of them call
        // the same target.onClick, which tells the views apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onClick'");
        target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
        view7f090829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id comes from the common module's R, not the app's R like the other lookups.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.eldatia.common.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_balance, "field 'tvGoBalance' and method 'onClick'");
        target.tvGoBalance = Utils.castView(view, R.id.tv_go_balance, "field 'tvGoBalance'", TextView.class);
        view7f09088d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_close_area, "field 'vCloseArea' and method 'onClick'");
        // Stored as a plain View, so no cast is needed.
        target.vCloseArea = view;
        view7f090b91 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ValetOrderSelectProductDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the guard above.
        this.target = null;

        target.ivCart = null;
        target.tvNum = null;
        target.checkAll = null;
        target.tvSelectNum = null;
        target.tvDeleteAll = null;
        target.recyclerView = null;
        target.tvBalanceMoney = null;
        target.tvGoBalance = null;
        target.vCloseArea = null;

        // Listeners are removed before each reference is dropped, so the views no longer hold
        // callbacks into the dialog.
        view7f090110.setOnClickListener(null);
        view7f090110 = null;
        view7f090829.setOnClickListener(null);
        view7f090829 = null;
        view7f09088d.setOnClickListener(null);
        view7f09088d = null;
        view7f090b91.setOnClickListener(null);
        view7f090b91 = null;
    }
}
