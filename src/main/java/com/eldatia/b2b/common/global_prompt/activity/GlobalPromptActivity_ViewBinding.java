package com.eldatia.b2b.common.global_prompt.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's two views to its fields and sends the clicks of one views to target.onClick.
 * Each binding is released by exactly one unbind call.
 */
public class GlobalPromptActivity_ViewBinding implements Unbinder {
    private GlobalPromptActivity target;

    /**
     * This is kept only so unbind can remove the click listener. The view has no field of its own.
     */
    private View viewIvClose;

    public GlobalPromptActivity_ViewBinding(GlobalPromptActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public GlobalPromptActivity_ViewBinding(final GlobalPromptActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // iv_close is bound only for its click. It must still exist, or this throws.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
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
        GlobalPromptActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the activity no longer refers to views after unbind.
        target.linearContainer = null;
        target.tvMessage = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
