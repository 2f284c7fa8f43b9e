/*
 * Looks up the title text, the code entry field and the send-code view in the given root and
 * stores them on the activity, so the activity must declare these three fields as non-private and
 * of matching types; unbind later nulls them.
 */
package com.eldatia.b2b.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Sets the activity's three bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class InputOrderCodeActivity_ViewBinding implements Unbinder {
    private InputOrderCodeActivity target;

    public InputOrderCodeActivity_ViewBinding(InputOrderCodeActivity target) {
        // The one-argument form searches the window's decor view, so the content layout must
        // already be set, or each required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    public InputOrderCodeActivity_ViewBinding(InputOrderCodeActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        // The view with this id must be an ImageView in the layout, or the typed lookup throws.
        target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mTvSendCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        InputOrderCodeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mEtCode = null;
        target.mTvSendCode = null;
    }
}
