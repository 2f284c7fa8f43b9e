package com.eldatia.b2b.wholesaler_module.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's five views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class WaitSettlementOrderActivity_ViewBinding implements Unbinder {
    private WaitSettlementOrderActivity target;

    private View viewTvOrderIncome;

    public WaitSettlementOrderActivity_ViewBinding(WaitSettlementOrderActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If any lookup throws, no binding object comes back, so the activity keeps the fields and
     * listener set so far with nothing to release them.
     */
    public WaitSettlementOrderActivity_ViewBinding(final WaitSettlementOrderActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The description names both field and handler, so a missing tv_order_income reports both.
        view = Utils.findRequiredView(source, R.id.tv_order_income, "field 'tvOrderIncome' and method 'onClick'");
        target.tvOrderIncome = Utils.castView(view, R.id.tv_order_income, "field 'tvOrderIncome'", TextView.class);
        viewTvOrderIncome = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no argument, so the tapped view is dropped; only tv_order_income
                // routes here.
                target.onClick();
            }
        });
        // addShadow needs no cast because the field is typed as a plain View.
        target.addShadow = Utils.findRequiredView(source, R.id.add_shadow, "field 'addShadow'");
        target.tvBillingStatus = Utils.findRequiredViewAsType(source, R.id.tv_billing_status, "field 'tvBillingStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        WaitSettlementOrderActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first makes the guard above trip on any repeat call.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvOrderIncome = null;
        target.addShadow = null;
        target.tvBillingStatus = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvOrderIncome.setOnClickListener(null);
        // Nulling the saved reference lets this binding object drop the view after unbind.
        viewTvOrderIncome = null;
    }
}
