package com.eldatia.b2b.module.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's six views to its fields and sends the clicks of three of them to
 * target.onViewClicked. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks this binding as released.
     */
    private OrderConfirmActivity target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewBack;
    private View viewForgetZhifu;
    private View viewLlTadeLayout;

    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the three anonymous listeners can call it. They keep the activity
     * reachable until unbind detaches them.
     */
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // castView throws if back is not an ImageView, naming the field in the message.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title is bound as a field only and gets no click listener.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forget_zhifu, "field 'forgetZhifu' and method 'onViewClicked'");
        target.forgetZhifu = Utils.castView(view, R.id.forget_zhifu, "field 'forgetZhifu'", TextView.class);
        viewForgetZhifu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDatetime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tade_layout, "field 'llTadeLayout' and method 'onViewClicked'");
        // The view with id ll_tade_layout must be a LinearLayout in the layout.
        target.llTadeLayout = Utils.castView(view, R.id.ll_tade_layout, "field 'llTadeLayout'", LinearLayout.class);
        viewLlTadeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.evRemarks = Utils.findRequiredViewAsType(source, R.id.ev_remarks, "field 'evRemarks'", EditText.class);
    }

    @Override
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.forgetZhifu = null;
        target.tvDatetime = null;
        target.llTadeLayout = null;
        target.evRemarks = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBack.setOnClickListener(null);
        // The stored views are dropped so this binding no longer keeps them.
        viewBack = null;
        viewForgetZhifu.setOnClickListener(null);
        viewForgetZhifu = null;
        viewLlTadeLayout.setOnClickListener(null);
        viewLlTadeLayout = null;
    }
}
