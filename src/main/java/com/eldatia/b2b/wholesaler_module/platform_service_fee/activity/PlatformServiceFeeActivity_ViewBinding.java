/*
 * Binds the fee screen's scroll view, text views and pay button to the activity's fields and
 * routes pay and detail taps to one handler. The constructor keeps its own references to both
 * clickable views, since only the button is stored on the activity. Unbind nulls the activity
 * fields first and then detaches the listeners through those private references. Both click paths
 * pass the tapped view on unchanged.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's eight views to its fields and sends the clicks of two views to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class PlatformServiceFeeActivity_ViewBinding implements Unbinder {
    private PlatformServiceFeeActivity target;

    /**
     * Kept here because the detail view has no activity field, and the button field is already
     * null by the time unbind removes its listener.
     */
    private View viewBtnPay;
    private View viewTvDetail;

    public PlatformServiceFeeActivity_ViewBinding(PlatformServiceFeeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlatformServiceFeeActivity_ViewBinding(final PlatformServiceFeeActivity target, View source) {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        // Looked up as a plain View first so one reference serves the cast field, the stored copy
        // and the listener.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        viewBtnPay = view;
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The detail view is wired only for clicks; no field receives it, so viewTvDetail is its
        // only reference here.
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        viewTvDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlatformServiceFeeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind fails at the check above instead of clearing views
        // twice.
        this.target = null;

        target.scrollView = null;
        target.tvTime = null;
        target.tvFee = null;
        target.tvOrderNum = null;
        target.tvOrderMoney = null;
        target.tvServiceFee = null;
        target.tvInvoice = null;
        target.btnPay = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
        viewTvDetail.setOnClickListener(null);
        viewTvDetail = null;
    }
}
