/*
 * Looks up ten views in the activity's layout by resource id and stores them in the activity's
 * fields. It also hooks a debounced click listener on the confirm button, which calls the
 * activity's no-argument onClick. Either constructor makes the binding, and it lives until unbind
 * clears the activity's fields and detaches the listener. The object keeps both the target and the
 * clickable view, because unbind needs them after the activity's fields are gone.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's ten views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class RequestSettlementActivity_ViewBinding implements Unbinder {
    private RequestSettlementActivity target;

    private View viewTvSure;

    /**
     * Searches from the window's decor view, so it must run after the activity's content view is
     * set; otherwise a required lookup finds nothing and throws.
     */
    public RequestSettlementActivity_ViewBinding(RequestSettlementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RequestSettlementActivity_ViewBinding(final RequestSettlementActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, naming the quoted field, when the id
        // is missing or the view has another class, so a layout change shows up here at bind time.
        target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvNumMoney = Utils.findRequiredViewAsType(source, R.id.tv_num_money, "field 'tvNumMoney'", TextView.class);
        // The view is fetched untyped first because it serves as both a field and a click source;
        // castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
        // Kept here since unbind clears target.tvSure before it detaches the listener.
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener drops clicks that arrive before it re-enables itself, so
                // a fast double tap reaches onClick once.
                target.onClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.frameBottom = Utils.findRequiredViewAsType(source, R.id.frame_bottom, "field 'frameBottom'", FrameLayout.class);
        target.linearCheckContainer = Utils.findRequiredViewAsType(source, R.id.linear_check_container, "field 'linearCheckContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RequestSettlementActivity target = this.target;
        // this.target is nulled before anything else, so a repeat call fails here rather than
        // touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbAll = null;
        target.rlTitle = null;
        target.tvNumMoney = null;
        target.tvSure = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvNum = null;
        target.tvMoney = null;
        target.frameBottom = null;
        target.linearCheckContainer = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
