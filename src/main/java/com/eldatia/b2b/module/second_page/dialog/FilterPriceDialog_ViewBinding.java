/*
 * Connects FilterPriceDialog's annotated fields and its onClick handler to views in the dialog
 * layout. The constructor looks up each required view and casts it to its field type. It also
 * wires the three clickable views to target.onClick through debouncing listeners and keeps
 * references to those views. unbind reverses this once: it clears the target's fields and detaches
 * the listeners.
 */
package com.eldatia.b2b.module.second_page.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.ClearEditText;

public class FilterPriceDialog_ViewBinding implements Unbinder {
    private FilterPriceDialog target;

    private View view7f090309;
    private View view7f0900c0;
    private View view7f09009f;

    public FilterPriceDialog_ViewBinding(FilterPriceDialog target) {
        // Uses the dialog window's decor view as the lookup root, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public FilterPriceDialog_ViewBinding(final FilterPriceDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is absent, and castView fails if
        // the view is of another type.
        view = Utils.findRequiredView(source, R.id.img_pop_close, "field 'imgPopClose' and method 'onClick'");
        target.imgPopClose = Utils.castView(view, R.id.img_pop_close, "field 'imgPopClose'", ImageView.class);
        // Kept so that unbind can detach this listener later.
        view7f090309 = view;
        // The debouncing listener filters rapid repeated taps before forwarding to the dialog's
        // shared handler, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etInputLow = Utils.findRequiredViewAsType(source, R.id.et_input_low, "field 'etInputLow'", ClearEditText.class);
        target.etInputHigh = Utils.findRequiredViewAsType(source, R.id.et_input_high, "field 'etInputHigh'", ClearEditText.class);
        target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
        view7f0900c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        view7f09009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FilterPriceDialog target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPopClose = null;
        target.etInputLow = null;
        target.etInputHigh = null;
        target.linearContainer = null;
        target.btnReset = null;
        target.btnCommit = null;

        // Listeners are detached as well as the references dropped, so the views no longer reach
        // the dialog's handler.
        view7f090309.setOnClickListener(null);
        view7f090309 = null;
        view7f0900c0.setOnClickListener(null);
        view7f0900c0 = null;
        view7f09009f.setOnClickListener(null);
        view7f09009f = null;
    }
}
