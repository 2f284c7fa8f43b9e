package com.eldatia.b2b.wholesaler_module.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's twelve views to its fields and sends the clicks of three of them to
 * target.onViewClicked. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class PromotionDetailActivity_ViewBinding implements Unbinder {
    private PromotionDetailActivity target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewTvPause;
    private View viewTvClose;
    private View viewTvOpen;

    public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If any lookup throws, no binding object comes back, so the activity keeps the fields and
     * listeners set so far with nothing to release them.
     */
    public PromotionDetailActivity_ViewBinding(final PromotionDetailActivity target, View source) {
        this.target = target;

        // view holds each raw lookup result so one object gets the cast field, the saved reference
        // and the listener.
        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvActivityType = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'tvActivityType'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
        target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
        viewTvPause = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local view is reused for each clickable view; tv_pause was saved in viewTvPause
        // before this lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        viewTvClose = view;
        // Each clickable view gets its own listener instance, and all three forward the tapped
        // view as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        viewTvOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        // viewLine1 needs no cast because the field is typed as a plain View.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
        target.tvActivityContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tvActivityContent'", TextView.class);
        target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    }

    @Override
    public void unbind() {
        PromotionDetailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first makes the guard above trip on any repeat call.
        this.target = null;

        target.tvRule = null;
        target.tvTime = null;
        target.tvActivityType = null;
        target.tvStatus = null;
        target.tvPause = null;
        target.tvClose = null;
        target.tvOpen = null;
        target.llContainer = null;
        target.tvCreateTime = null;
        target.viewLine1 = null;
        target.tvActivityContent = null;
        target.text5 = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvPause.setOnClickListener(null);
        // Nulling the saved reference lets this binding object drop the view after unbind.
        viewTvPause = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewTvOpen.setOnClickListener(null);
        viewTvOpen = null;
    }
}
