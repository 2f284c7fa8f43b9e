/*
 * Fills six fragment fields from ids under the inflated root and routes taps on the tv_sure view
 * to the fragment's no-argument onClick. The clickable view is also held separately, so unbind can
 * still detach its listener after nulling every field; a second unbind throws.
 */
package com.eldatia.b2b.module.partner_profit.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's six views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class WaitProfitFragment_ViewBinding implements Unbinder {
    private WaitProfitFragment target;

    /**
     * Second reference to the tv_sure view, kept only so unbind can remove its listener.
     */
    private View viewTvSure;

    public WaitProfitFragment_ViewBinding(final WaitProfitFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // Fetched first as a plain View because the same reference is needed both for the cast
        // into tvSure and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the activity binding, this handler takes no argument, so the tapped view
                // is not passed on.
                target.onClick();
            }
        });
        target.frameBottom = Utils.findRequiredViewAsType(source, R.id.frame_bottom, "field 'frameBottom'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WaitProfitFragment target = this.target;
        // A second unbind lands here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvNum = null;
        target.tvMoney = null;
        target.tvSure = null;
        target.frameBottom = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the fragment.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
