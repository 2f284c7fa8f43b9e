/*
 * Wires the tip dialog's list view and confirm button to its fields, routes confirm clicks through
 * a debouncing listener to onClick, and has unbind reverse this by clearing the fields and the
 * listener.
 */
package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class InsufficientInventoryTipDialog_ViewBinding implements Unbinder {
    private InsufficientInventoryTipDialog target;

    private View tvSureView;

    public InsufficientInventoryTipDialog_ViewBinding(InsufficientInventoryTipDialog target) {
        // Looks views up in the dialog window's decor view, so the content view must already be
        // set, as initDialog does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public InsufficientInventoryTipDialog_ViewBinding(final InsufficientInventoryTipDialog target, View source) {
        this.target = target;

        target.mContentListView = Utils.findRequiredViewAsType(source, R.id.list_dialog, "field 'mContentListView'", ListView.class);
        // Required lookups throw if the id is missing from the layout, and the quoted field name
        // appears in the message.
        View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        InsufficientInventoryTipDialog target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentListView = null;
        target.tvSure = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
