/*
 * Gives the activity's view fields their views from a source view. The copy-order-number view is
 * found but not stored in the activity; this binding keeps it only so unbind can take its listener
 * off again. The one-argument constructor searches the window's decor view, so the activity's
 * layout must be set first. The listener calls the activity's no-argument onClick, so the clicked
 * view is not passed on.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's eight views to its fields and sends the clicks of one views to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class IngAndHasOrderPaymentDetailActivity_ViewBinding implements Unbinder {
    private IngAndHasOrderPaymentDetailActivity target;

    /**
     * Held only for unbind: the activity has no field for this view, so this is the one reference
     * through which its listener can be removed.
     */
    private View viewTvCopyOrderNum;

    public IngAndHasOrderPaymentDetailActivity_ViewBinding(IngAndHasOrderPaymentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IngAndHasOrderPaymentDetailActivity_ViewBinding(final IngAndHasOrderPaymentDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws at once, with the description string
        // naming the field or method it was looked up for.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvSettlementNo = Utils.findRequiredViewAsType(source, R.id.tv_settlement_no, "field 'tvSettlementNo'", TextView.class);
        target.tvSettlementNum = Utils.findRequiredViewAsType(source, R.id.tv_settlement_num, "field 'tvSettlementNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_copy_order_num, "method 'onClick'");
        viewTvCopyOrderNum = view;
        // ButterKnife's debounce flag is shared by all debouncing listeners and turned back on by
        // a posted callback, so a second tap that arrives before that callback runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is ignored; onClick takes no argument, so the activity
                // cannot tell from the call which view fired.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        IngAndHasOrderPaymentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a repeated unbind finds null above and throws.
        this.target = null;

        target.rlTitle = null;
        target.tvSettlementNo = null;
        target.tvSettlementNum = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.tvFee = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvCopyOrderNum.setOnClickListener(null);
        viewTvCopyOrderNum = null;
    }
}
