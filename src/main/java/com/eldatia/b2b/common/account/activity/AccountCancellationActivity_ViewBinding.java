/*
 * Connects an AccountCancellationActivity to its layout. Each required lookup throws with its
 * description string when a view is missing or has the wrong type, and unbind reverses every
 * assignment and listener.
 */
package com.eldatia.b2b.common.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.ClearEditText;

/**
 * Binds the activity's five views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class AccountCancellationActivity_ViewBinding implements Unbinder {
    private AccountCancellationActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View viewTvSure;

    public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AccountCancellationActivity_ViewBinding(final AccountCancellationActivity target, View source) {
        this.target = target;

        View view;
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        // One lookup serves both the field and the listener, and castView then checks the type.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
        viewTvSure = view;
        // The debouncing listener ignores rapid repeat taps, so a burst of taps gives one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountCancellationActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its references to the views.
        target.etPassword = null;
        target.tvAgreement = null;
        target.tvSure = null;
        target.cbAgree = null;
        target.tvTip = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
