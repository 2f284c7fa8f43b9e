/*
 * Looks up the three text entries of the settings layout and stores them in the activity's fields.
 * Clicks on each entry go to the activity's onClick, which switches on the view id. The three
 * clickable views are also kept here so that unbind can remove their listeners and clear the
 * fields. unbind throws if the bindings were already cleared.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class SettingNewActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second call sees null and throws.
     */
    private SettingNewActivity target;
    private View view7f0904c9;
    private View view7f090129;
    private View view7f09073d;

    public SettingNewActivity_ViewBinding(SettingNewActivity target) {
        // Searches the window's whole decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public SettingNewActivity_ViewBinding(final SettingNewActivity target, View source) {
        this.target = target;

        View view;
        // Fails if login_out is missing or is not a TextView, so each of these three ids must
        // exist in the layout.
        view = Utils.findRequiredView(source, R.id.login_out, "field 'login_out' and method 'onClick'");
        target.login_out = Utils.castView(view, R.id.login_out, "field 'login_out'", TextView.class);
        view7f0904c9 = view;
        // All three listeners pass the clicked view to the same onClick, so the activity's switch
        // on the id decides what happens. Debouncing ignores a rapid repeat tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_acount, "field 'clear_acount' and method 'onClick'");
        target.clear_acount = Utils.castView(view, R.id.clear_acount, "field 'clear_acount'", TextView.class);
        view7f090129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tv_about_us' and method 'onClick'");
        target.tv_about_us = Utils.castView(view, R.id.tv_about_us, "field 'tv_about_us'", TextView.class);
        view7f09073d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_out = null;
        target.clear_acount = null;
        target.tv_about_us = null;

        // Detaching the listeners drops the reference to the activity that they hold through the
        // captured target.
        view7f0904c9.setOnClickListener(null);
        view7f0904c9 = null;
        view7f090129.setOnClickListener(null);
        view7f090129 = null;
        view7f09073d.setOnClickListener(null);
        view7f09073d = null;
    }
}
