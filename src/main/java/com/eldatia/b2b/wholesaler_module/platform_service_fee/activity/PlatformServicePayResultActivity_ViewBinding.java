/*
 * Connects the two text views of PlatformServicePayResultActivity to its onClick method, and
 * unbind undoes that link. The one-argument constructor searches under the window's decor view.
 * The two-argument constructor does the lookups and keeps each view it finds, so unbind can later
 * clear that view's listener.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class PlatformServicePayResultActivity_ViewBinding implements Unbinder {
    private PlatformServicePayResultActivity target;

    /**
     * These fields are kept only so unbind can detach the listener from each view.
     */
    private View view2131298447;
    private View view2131298876;

    public PlatformServicePayResultActivity_ViewBinding(PlatformServicePayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlatformServicePayResultActivity_ViewBinding(final PlatformServicePayResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent under source. The string names the target
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_go_index, "method 'onClick'");
        view2131298447 = view;
        // DebouncingOnClickListener ignores further taps that arrive in quick succession, so a
        // double tap cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_payrecord, "method 'onClick'");
        view2131298876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131298447.setOnClickListener(null);
        view2131298447 = null;
        view2131298876.setOnClickListener(null);
        view2131298876 = null;
    }
}
