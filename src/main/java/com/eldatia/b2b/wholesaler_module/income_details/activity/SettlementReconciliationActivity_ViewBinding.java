/*
 * Binds four views of the activity by id and routes taps on three image views to one shared
 * onClick(View) on the activity, each through its own debounced listener. Only ivOldExpected is
 * both a field and a click source. The back and bank-card views are looked up just to attach
 * listeners, so the activity holds no reference to them. unbind reverses all of it by clearing the
 * four fields and detaching all three listeners.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the activity's four views to its fields and sends the clicks of three views to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class SettlementReconciliationActivity_ViewBinding implements Unbinder {
    private SettlementReconciliationActivity target;

    private View viewIvOldExpected;
    private View viewIvBack;
    private View viewIvBankCard;

    /**
     * Searches the window's decor view, so call it after the activity's content view is set.
     */
    public SettlementReconciliationActivity_ViewBinding(SettlementReconciliationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettlementReconciliationActivity_ViewBinding(final SettlementReconciliationActivity target, View source) {
        this.target = target;

        View view;
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.constraintMain = Utils.findRequiredViewAsType(source, R.id.constraint_main, "field 'constraintMain'", ConstraintLayout.class);
        // Fetched untyped and then cast to ImageView, since the same view also receives a
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_old_expected, "field 'ivOldExpected' and method 'onClick'");
        target.ivOldExpected = Utils.castView(view, R.id.iv_old_expected, "field 'ivOldExpected'", ImageView.class);
        viewIvOldExpected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The error text names only the method because this view has no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onClick tell the views apart: a tap on the back view arrives
                // here with p0.getId() equal to R.id.iv_back.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bank_card, "method 'onClick'");
        viewIvBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettlementReconciliationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.tvTitle = null;
        target.constraintMain = null;
        // Only ivOldExpected of the three clickable views has an activity field to clear; the
        // other two survive only in the saved view references below.
        target.ivOldExpected = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewIvOldExpected.setOnClickListener(null);
        viewIvOldExpected = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvBankCard.setOnClickListener(null);
        viewIvBankCard = null;
    }
}
