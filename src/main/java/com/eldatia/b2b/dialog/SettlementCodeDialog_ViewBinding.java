/*
 * Butter Knife binding for the settlement-code dialog. It looks each view up by id in the given
 * root, stores five of them in the dialog's fields, and attaches debouncing listeners that pass
 * clicks on three views to target.onClick. The cancel icon has no field; it is kept in
 * viewIvCancel only so unbind can detach its listener. unbind nulls the target first, then the
 * fields, then the listeners.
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
import com.torsanix.ui.CountDownButton;

/**
 * Binds the dialog's five views to its fields and sends the clicks of three views to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class SettlementCodeDialog_ViewBinding implements Unbinder {
    private SettlementCodeDialog target;

    /**
     * The views are kept here so unbind can detach listeners without going through the target's
     * fields, which it clears first.
     */
    private View viewBtnSendCode;
    private View viewBtnCommit;
    private View viewIvCancel;

    public SettlementCodeDialog_ViewBinding(SettlementCodeDialog target) {
        // Binds against the dialog window's decor view, so setContentView must have run before
        // this.
        this(target, target.getWindow().getDecorView());
    }

    public SettlementCodeDialog_ViewBinding(final SettlementCodeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type, so a layout without these ids fails here and not at first use.
        target.tvTakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_take_money, "field 'tvTakeMoney'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sendCode, "field 'btnSendCode' and method 'onClick'");
        target.btnSendCode = Utils.castView(view, R.id.btn_sendCode, "field 'btnSendCode'", CountDownButton.class);
        viewBtnSendCode = view;
        // The debouncing listener drops a tap that arrives while a previous debounced tap is still
        // pending, so a fast double tap on send-code or commit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the click goes to onClick; no dialog field holds this view.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
        viewIvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettlementCodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call hits the check above and throws.
        this.target = null;

        target.tvTakeMoney = null;
        target.tvFee = null;
        target.etCode = null;
        target.btnSendCode = null;
        target.btnCommit = null;

        // Removing the listeners stops the views from holding the anonymous listeners and, through
        // them, the dialog.
        viewBtnSendCode.setOnClickListener(null);
        viewBtnSendCode = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
    }
}
