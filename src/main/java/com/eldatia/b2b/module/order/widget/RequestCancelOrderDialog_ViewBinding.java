package com.eldatia.b2b.module.order.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the dialog fragment's three views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class RequestCancelOrderDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so it also tells whether the bindings are still live.
     */
    private RequestCancelOrderDialog target;

    /**
     * Keeps the button after target.btnOk is cleared, so unbind can still detach its listener.
     */
    private View viewBtnOk;

    /**
     * Every lookup searches only the subtree of source, so source must be the dialog's inflated
     * root.
     */
    public RequestCancelOrderDialog_ViewBinding(final RequestCancelOrderDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id. This id comes from the common module's R, not this module's, so the layout must
        // keep that id.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.eldatia.common.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editMark = Utils.findRequiredViewAsType(source, R.id.edit_mark, "field 'editMark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        // The view found above is reused, so the field and the click listener refer to the same
        // button.
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        viewBtnOk = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no view, so btnOk must stay its only source.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first so this.target can be cleared before the fields are.
        RequestCancelOrderDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.editMark = null;
        target.btnOk = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the dialog fragment.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
