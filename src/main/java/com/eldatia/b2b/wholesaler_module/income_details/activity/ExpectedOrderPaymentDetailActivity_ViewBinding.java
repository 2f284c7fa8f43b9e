/*
 * Gives the activity's ten view fields their views by looking each id up under a source view and
 * casting it to the field's type, and sets them back to null on unbind. The one-argument
 * constructor searches the window's decor view, so it only finds the views once the activity's
 * layout has been set. No listeners are attached here, so unbind has nothing to detach and only
 * clears fields.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Sets the activity's ten bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class ExpectedOrderPaymentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind reads its null value as the sign
     * that the fields were already cleared.
     */
    private ExpectedOrderPaymentDetailActivity target;

    /**
     * Uses the whole window as the search root, so every id below may sit anywhere in the
     * activity's content.
     */
    public ExpectedOrderPaymentDetailActivity_ViewBinding(ExpectedOrderPaymentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExpectedOrderPaymentDetailActivity_ViewBinding(ExpectedOrderPaymentDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws at once with an exception naming the field when the id is missing or
        // the view has another type, so a layout change shows up when binding runs.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvExceptedIncome = Utils.findRequiredViewAsType(source, R.id.tv_excepted_income, "field 'tvExceptedIncome'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvTradeState = Utils.findRequiredViewAsType(source, R.id.tv_trade_state, "field 'tvTradeState'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExpectedOrderPaymentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference is what makes a second unbind meet the null check above and
        // throw.
        this.target = null;

        target.rlTitle = null;
        target.tvMoney = null;
        target.tvOrderMoney = null;
        target.tvOrderNo = null;
        target.tvTime = null;
        target.tvExceptedIncome = null;
        target.tvOrderType = null;
        target.tvFreight = null;
        target.tvTradeState = null;
        target.recyclerView = null;
    }
}
