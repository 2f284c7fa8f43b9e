package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's three views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class HasPlatformSubsidyFragment_ViewBinding implements Unbinder {
    private HasPlatformSubsidyFragment target;

    /**
     * Kept apart from target.tvTime because unbind nulls that field before it detaches the
     * listener.
     */
    private View viewTvTime;

    /**
     * The caller must pass the fragment's inflated root; this binding has no decor-view
     * constructor.
     */
    public HasPlatformSubsidyFragment_ViewBinding(final HasPlatformSubsidyFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // Looked up untyped first so the TextView field and the click listener share one view.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTvTime = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, since target.onClick takes no argument here.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        HasPlatformSubsidyFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails the null check.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvTime = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the fragment.
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
    }
}
