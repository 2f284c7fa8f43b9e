/*
 * Connects a WholesalerBusinessSaleIncomeFragment to its layout. The constructor finds two buttons
 * and a frame container inside source, stores them in the fragment's fields, and sends clicks on
 * both buttons to the fragment's one onViewClicked handler. It also keeps the two button views so
 * that unbind can detach their listeners later. unbind may run only once, after construction.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class WholesalerBusinessSaleIncomeFragment_ViewBinding implements Unbinder {

    private WholesalerBusinessSaleIncomeFragment target;

    /**
     * These are kept here as well as in the fragment, because unbind nulls the fragment's fields
     * before it clears the click listeners.
     */
    private View viewBtnSaleIncome;
    private View viewBtnDevelop;

    public WholesalerBusinessSaleIncomeFragment_ViewBinding(final WholesalerBusinessSaleIncomeFragment target, View source) {
        this.target = target;

        View sale_target;
        // findRequiredView throws if source has no view with this id, and the description string
        // becomes part of that error.
        sale_target = Utils.findRequiredView(source, R.id.btn_sale_income, "field 'btnSaleIncome' and method 'onViewClicked'");
        target.btnSaleIncome = Utils.castView(sale_target, R.id.btn_sale_income, "field 'btnSaleIncome'", Button.class);
        viewBtnSaleIncome = sale_target;
        // DebouncingOnClickListener suppresses a click that arrives in quick succession after
        // another, so one fast double tap does not call onViewClicked twice.
        sale_target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both buttons call the same handler, so onViewClicked must tell them apart by the
                // view it receives, for example by its id.
                target.onViewClicked(view);
            }
        });

        View develop_target;
        develop_target = Utils.findRequiredView(source, R.id.btn_develop, "field 'btnDevelop' and method 'onViewClicked'");
        target.btnDevelop = Utils.castView(develop_target, R.id.btn_develop, "field 'btnDevelop'", Button.class);
        viewBtnDevelop = develop_target;
        develop_target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // flContain gets no listener, so unbind only has to null this field.
        target.flContain = Utils.findRequiredViewAsType(source, R.id.fl_contain, "field 'flContain'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WholesalerBusinessSaleIncomeFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSaleIncome = null;
        target.btnDevelop = null;
        target.flContain = null;

        // The listeners are removed through the kept views, because the fragment's button fields
        // are already null at this point.
        viewBtnSaleIncome.setOnClickListener(null);
        viewBtnSaleIncome = null;
        viewBtnDevelop.setOnClickListener(null);
        viewBtnDevelop = null;
    }
}
