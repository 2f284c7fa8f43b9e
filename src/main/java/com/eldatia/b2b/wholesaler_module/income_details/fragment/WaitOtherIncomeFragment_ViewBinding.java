/*
 * Binds a fragment laid out like the order-payment one: a refreshable list, an amount, a count, a
 * bottom frame and a confirm view. Tapping the confirm view calls the fragment's parameterless
 * onClick; the view itself is kept in this binding so its listener can be removed on unbind.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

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
 * Binds the fragment's five views to its fields and sends the clicks of one views to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class WaitOtherIncomeFragment_ViewBinding implements Unbinder {
    private WaitOtherIncomeFragment target;

    /**
     * The only reference to the confirm view; the fragment has no field for it.
     */
    private View viewTvSure;

    public WaitOtherIncomeFragment_ViewBinding(final WaitOtherIncomeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or has the wrong type, so all five fields are
        // set only when the layout matches.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.frameBottom = Utils.findRequiredViewAsType(source, R.id.frame_bottom, "field 'frameBottom'", FrameLayout.class);
        // The untyped lookup is enough here because only setOnClickListener is called on the
        // result.
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick is called without the view, so the fragment cannot tell which view was
                // tapped; only this one is wired to it.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        WaitOtherIncomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so calling unbind twice throws instead of clearing
        // twice.
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.tvMoney = null;
        target.tvNum = null;
        target.frameBottom = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the fragment.
        viewTvSure.setOnClickListener(null);
        // Releases the binding's hold on the confirm view after its listener is removed.
        viewTvSure = null;
    }
}
