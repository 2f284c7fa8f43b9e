/*
 * Binds the views of an activity that shows a withdrawal order's time, number, person, contact,
 * remarks, payment and cause, together with agree and refuse buttons and a refusal-reason input.
 * The back image and both buttons forward their taps to the activity's onViewClicked with the
 * tapped view. The binding holds those three views in its own fields so that unbind can remove
 * their listeners after clearing the activity's fields.
 */
package com.eldatia.b2b.wholesaler_module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's 17 views to its fields and sends the clicks of three of them to
 * target.onViewClicked. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class WithdrawOrderActivity_ViewBinding implements Unbinder {
    private WithdrawOrderActivity target;

    /**
     * One field per clickable view; each holds the same object as target.back, target.btAgree or
     * target.btRefuse, kept here because those are nulled before the listeners are removed.
     */
    private View viewBack;
    private View viewBtAgree;
    private View viewBtRefuse;

    /**
     * Searches from the window's decor view, so setContentView must have run before this
     * constructor or every lookup fails.
     */
    public WithdrawOrderActivity_ViewBinding(WithdrawOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All 17 lookups run in the order written; the first missing or mistyped view throws and
     * leaves every later field unassigned.
     */
    public WithdrawOrderActivity_ViewBinding(final WithdrawOrderActivity target, View source) {
        this.target = target;

        View view;
        // The five text fields at the top take no listener and are only assigned.
        target.tvTimedate = Utils.findRequiredViewAsType(source, R.id.tv_timedate, "field 'tvTimedate'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvCell'", TextView.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
        // The description names both the field and the method, so a missing back view gives an
        // error that points at both.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // castView throws if the back view is not an ImageView, which is checked before any
        // listener is attached.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the view lets onViewClicked tell back, agree and refuse apart by id.
                target.onViewClicked(p0);
            }
        });
        // These six lookups are plain typed assignments with no click handling.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.idIvSearch = Utils.findRequiredViewAsType(source, R.id.id_iv_search, "field 'idIvSearch'", ImageView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
        target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        // The agree button gets the same shape of listener as the back view, so all three taps
        // reach one method.
        view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'onViewClicked'");
        target.btAgree = Utils.castView(view, R.id.bt_agree, "field 'btAgree'", Button.class);
        viewBtAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // If bt_refuse is missing, the exception comes after the back and agree listeners are
        // already attached.
        view = Utils.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse' and method 'onViewClicked'");
        target.btRefuse = Utils.castView(view, R.id.bt_refuse, "field 'btRefuse'", Button.class);
        viewBtRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The refusal reason is an EditText the activity can read when refuse is tapped; this
        // binding does not read it.
        target.evRefusereason = Utils.findRequiredViewAsType(source, R.id.ev_refusereason, "field 'evRefusereason'", EditText.class);
        // Looked up as EditText, so the activity field must be declared with a type that accepts
        // one.
        target.tvMerchantColl = Utils.findRequiredViewAsType(source, R.id.tv_merchant_coll, "field 'tvMerchantColl'", EditText.class);
        target.forgetZhifu = Utils.findRequiredViewAsType(source, R.id.forget_zhifu, "field 'forgetZhifu'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null first, so a second unbind throws instead of clearing the fields
        // again.
        this.target = null;

        // Each of the 17 fields set in the constructor goes back to null, so activity code after
        // unbind must not use them.
        target.tvTimedate = null;
        target.tvOrder = null;
        target.tvName = null;
        target.tvCell = null;
        target.tvRemarks = null;
        target.back = null;
        target.title = null;
        target.search = null;
        target.idIvSearch = null;
        target.tvPayment = null;
        target.txtNum = null;
        target.tvCause = null;
        target.btAgree = null;
        target.btRefuse = null;
        target.evRefusereason = null;
        target.tvMerchantColl = null;
        target.forgetZhifu = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBack.setOnClickListener(null);
        // After its listener is removed, each view is dropped from this binding as well; all three
        // pairs follow the order in which they were bound.
        viewBack = null;
        viewBtAgree.setOnClickListener(null);
        viewBtAgree = null;
        viewBtRefuse.setOnClickListener(null);
        viewBtRefuse = null;
    }
}
