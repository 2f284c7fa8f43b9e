/*
 * Binds SettingActivity's views. The constructor looks up forget_zhifu and ed_rate in the given
 * root, stores them in the activity's fields and routes forget_zhifu clicks to onClick through a
 * debouncing listener. unbind clears those fields and the click listener and may run only once.
 */
package com.eldatia.b2b.wholesaler_module.business_side_config.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View forgetZhifuView;

    /**
     * Uses the activity's decor view as the root for the lookups.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method that need this view and is used in the error
        // if the view is missing.
        view = Utils.findRequiredView(source, R.id.forget_zhifu, "field 'forgetZhifu' and method 'onClick'");
        target.forgetZhifu = Utils.castView(view, R.id.forget_zhifu, "field 'forgetZhifu'", TextView.class);
        // Kept so unbind can detach the click listener.
        forgetZhifuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.edRate = Utils.findRequiredViewAsType(source, R.id.ed_rate, "field 'edRate'", EditText.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetZhifu = null;
        target.edRate = null;

        forgetZhifuView.setOnClickListener(null);
        forgetZhifuView = null;
    }
}
