/*
 * Looks up the activity's refresh container, list and five order summary text views by id under a
 * root view and stores them in the activity's fields. The activity-only constructor searches the
 * window's decor view, so the content layout must already be set when it runs. The two-argument
 * form accepts any root that contains all seven ids.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the activity's seven bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class PaymentOrderListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check there relies on this to reject a
     * second call.
     */
    private PaymentOrderListActivity target;

    public PaymentOrderListActivity_ViewBinding(PaymentOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentOrderListActivity_ViewBinding(PaymentOrderListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so a repeated unbind stops at the check above.
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.tvOrderNo = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvOrderNum = null;
        target.tvOrderMoney = null;
    }
}
