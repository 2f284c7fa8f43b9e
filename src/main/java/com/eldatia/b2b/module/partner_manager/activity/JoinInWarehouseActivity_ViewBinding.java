package com.eldatia.b2b.module.partner_manager.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

/**
 * Binds the activity's three views to its fields and sends the clicks of one of them to
 * target.onViewClicked. Each binding is released by exactly one unbind call.
 */
public class JoinInWarehouseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private JoinInWarehouseActivity target;

    /**
     * Keeps the clickable label after target.tvLabelRight is cleared, so unbind can still detach
     * its listener.
     */
    private View viewTvLabelRight;

    public JoinInWarehouseActivity_ViewBinding(JoinInWarehouseActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup searches only the subtree of source.
     */
    public JoinInWarehouseActivity_ViewBinding(final JoinInWarehouseActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        // The field mPullToRefreshRecyclerView is bound from id rv, so renaming that id in the
        // layout breaks the binding.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_label_right, "field 'tvLabelRight' and method 'onViewClicked'");
        // The view found above is reused, so the field and the listener refer to the same label.
        target.tvLabelRight = Utils.castView(view, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
        viewTvLabelRight = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no view, so this label must stay its only source.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first so this.target can be cleared before the fields are.
        JoinInWarehouseActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshRecyclerView = null;
        target.titleBar = null;
        target.tvLabelRight = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvLabelRight.setOnClickListener(null);
        viewTvLabelRight = null;
    }
}
