/*
 * Connects SettlementStatementActivity's fields to the views of its layout and sends clicks on the
 * back icon and three report rows to its onClick. The back icon is stored in a field and also made
 * clickable. The three rows only get listeners and are kept in this class alone, and the remaining
 * views are plain field lookups. unbind clears the activity fields and detaches all four
 * listeners, and it throws if called a second time.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class SettlementStatementActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and null marks the bindings as released.
     */
    private SettlementStatementActivity target;
    /**
     * The four clickable views are kept so that unbind can remove their listeners. Three of them
     * have no matching field on the activity.
     */
    private View view7f090330;
    private View view7f090449;
    private View view7f09044a;
    private View view7f090435;

    public SettlementStatementActivity_ViewBinding(SettlementStatementActivity target) {
        // Binds against the window's decor view, so the ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public SettlementStatementActivity_ViewBinding(final SettlementStatementActivity target, View source) {
        this.target = target;

        View view;
        // Found as a plain View first, so the same reference can be cast into the field and also
        // given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f090330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Required lookups: each one throws if its id is missing from the layout or the view is
        // not of the stated class.
        target.tvTotalSaleMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_sale_money, "field 'tvTotalSaleMoney'", TextView.class);
        target.tvTotalRoyalty = Utils.findRequiredViewAsType(source, R.id.tv_total_royalty, "field 'tvTotalRoyalty'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvTransactionIn = Utils.findRequiredViewAsType(source, R.id.tv_transaction_in, "field 'tvTransactionIn'", TextView.class);
        target.tvWaitSettlement = Utils.findRequiredViewAsType(source, R.id.tv_wait_settlement, "field 'tvWaitSettlement'", TextView.class);
        target.tvHasSettlement = Utils.findRequiredViewAsType(source, R.id.tv_has_settlement, "field 'tvHasSettlement'", TextView.class);
        target.constraintMain = Utils.findRequiredViewAsType(source, R.id.constraint_main, "field 'constraintMain'", ConstraintLayout.class);
        // Only a listener is attached here. The description names just the method because the
        // activity keeps no field for this row.
        view = Utils.findRequiredView(source, R.id.linear_transaction_in, "method 'onClick'");
        view7f090449 = view;
        // Debouncing ignores a tap that comes right after another, so a quick double tap opens the
        // next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_wait_settlement, "method 'onClick'");
        view7f09044a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_has_settlement, "method 'onClick'");
        view7f090435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so a repeated unbind throws while this
        // call still reaches the activity.
        SettlementStatementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTotalSaleMoney = null;
        target.tvTotalRoyalty = null;
        target.tvOrderNum = null;
        target.tvTransactionIn = null;
        target.tvWaitSettlement = null;
        target.tvHasSettlement = null;
        target.constraintMain = null;

        // Removing the listeners releases the activity captured by each anonymous listener.
        view7f090330.setOnClickListener(null);
        view7f090330 = null;
        view7f090449.setOnClickListener(null);
        view7f090449 = null;
        view7f09044a.setOnClickListener(null);
        view7f09044a = null;
        view7f090435.setOnClickListener(null);
        view7f090435 = null;
    }
}
