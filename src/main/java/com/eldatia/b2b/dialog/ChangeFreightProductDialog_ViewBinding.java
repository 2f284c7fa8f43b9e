/*
 * Connects ChangeFreightProductDialog's annotated fields to its views and sends clicks on both
 * buttons to the dialog's onClick. A binding looks up every view in a source view and fails if a
 * required one is missing. It keeps the two button views so unbind can detach their listeners and
 * null the dialog's fields.
 */
package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Keeps the dialog until unbind; a null target marks the binding as cleared.
 */
public class ChangeFreightProductDialog_ViewBinding implements Unbinder {
    private ChangeFreightProductDialog target;

    private View cancelView;
    private View sureView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    public ChangeFreightProductDialog_ViewBinding(ChangeFreightProductDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeFreightProductDialog_ViewBinding(final ChangeFreightProductDialog target, View source) {
        this.target = target;

        // Each lookup needs the view to exist with the given type; the string names the field in
        // the error raised when it does not.
        target.tvProductMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'tvProductMoney'", TextView.class);
        target.etChangeProductMoney = Utils.findRequiredViewAsType(source, R.id.et_change_product_money, "field 'etChangeProductMoney'", EditText.class);
        target.tvFreightMoney = Utils.findRequiredViewAsType(source, R.id.tv_freight_money, "field 'tvFreightMoney'", TextView.class);
        target.tvChangeFreightMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_change_freight_money_label, "field 'tvChangeFreightMoneyLabel'", TextView.class);
        target.etChangeFreightMoney = Utils.findRequiredViewAsType(source, R.id.et_change_freight_money, "field 'etChangeFreightMoney'", EditText.class);
        // The cancel button is found once and used three ways: as a field, as the stored view for
        // unbind, and as the click source.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        cancelView = view;
        // DebouncingOnClickListener drops repeat taps that come in quick succession, so a fast
        // double tap on confirm reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeFreightProductDialog target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProductMoney = null;
        target.etChangeProductMoney = null;
        target.tvFreightMoney = null;
        target.tvChangeFreightMoneyLabel = null;
        target.etChangeFreightMoney = null;
        target.btnCancel = null;
        target.btnSure = null;

        // Listeners are removed so the buttons no longer point back to the dialog once the binding
        // is cleared.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
