/*
 * Fills the four annotated view fields of DetailedSettlementIncomeFragment by finding required
 * views by id in the inflated layout, and sets them to null again in unbind. fl_contains and the
 * radio ids must exist with the stated widget types, or findRequiredViewAsType fails. Each binding
 * can be unbound only once.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class DetailedSettlementIncomeFragment_ViewBinding implements Unbinder {
    private DetailedSettlementIncomeFragment target;

    @UiThread
    public DetailedSettlementIncomeFragment_ViewBinding(DetailedSettlementIncomeFragment target, View source) {
        this.target = target;

        target.flContain = Utils.findRequiredViewAsType(source, R.id.fl_contains, "field 'flContain'", FrameLayout.class);
        target.btnProfit = Utils.findRequiredViewAsType(source, R.id.btn_profit, "field 'btnProfit'", RadioButton.class);
        target.btnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'btnReward'", RadioButton.class);
        target.rgWholesalerContainer = Utils.findRequiredViewAsType(source, R.id.rg_wholesaler_container, "field 'rgWholesalerContainer'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        DetailedSettlementIncomeFragment target = this.target;
        // The first unbind sets target to null, so any later call on the same binding throws here
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContain = null;
        target.btnProfit = null;
        target.btnReward = null;
        target.rgWholesalerContainer = null;
    }
}
