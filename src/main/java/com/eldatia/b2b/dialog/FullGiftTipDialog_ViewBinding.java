package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the dialog's one views to its fields and sends the clicks of one views to target.onClick.
 * Each binding is released by exactly one unbind call.
 */
public class FullGiftTipDialog_ViewBinding implements Unbinder {
    private FullGiftTipDialog target;

    private View viewImgClose;

    public FullGiftTipDialog_ViewBinding(FullGiftTipDialog target) {
        // Binds against the dialog window's decor view, so setContentView must have run before
        // this.
        this(target, target.getWindow().getDecorView());
    }

    public FullGiftTipDialog_ViewBinding(final FullGiftTipDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
        viewImgClose = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        FullGiftTipDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDescription = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the dialog.
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
