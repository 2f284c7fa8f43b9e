package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.shop.widget.EditKeyBoardView;

/**
 * Binds the dialog's five views to its fields and sends the clicks of two of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class StoreAddDialog_ViewBinding implements Unbinder {
    /**
     * This is null once unbind has run, which marks the binding as released.
     */
    private StoreAddDialog target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewTvCancel;
    private View viewTvSubmit;

    public StoreAddDialog_ViewBinding(StoreAddDialog target) {
        // Binds against the dialog window's decor view, so setContentView must have run before
        // this.
        this(target, target.getWindow().getDecorView());
    }

    public StoreAddDialog_ViewBinding(final StoreAddDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        // The layout must hold an EditKeyBoardView under et_content, not a plain EditText, or
        // binding throws.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditKeyBoardView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same onClick, so it must tell tv_cancel and tv_submit
                // apart by p0's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the dialog reachable, so its fields can still be cleared after
        // this.target is set to null.
        StoreAddDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // rootView, etContent and tvHint have no listeners, so only their fields are cleared.
        target.rootView = null;
        target.etContent = null;
        target.tvHint = null;
        target.tvCancel = null;
        target.tvSubmit = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the dialog.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
