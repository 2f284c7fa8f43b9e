package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;

/**
 * Binds the dialog fragment's five views to its fields and sends the clicks of two of them to
 * target.onViewClicked. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class OrderSuccessDialog_ViewBinding implements Unbinder {
    private OrderSuccessDialog target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewTvSendLink;
    private View viewIvClose;

    /**
     * The views are looked up in field order. If a lookup throws, the fields assigned before it
     * stay set and no later listener is attached.
     */
    public OrderSuccessDialog_ViewBinding(final OrderSuccessDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", ShowPriceByStateView.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
        // The untyped view is kept as well as the cast field, because the listener and unbind need
        // it after the target fields are cleared.
        view = Utils.findRequiredView(source, R.id.tv_send_link, "field 'tvSendLink' and method 'onViewClicked'");
        target.tvSendLink = Utils.castView(view, R.id.tv_send_link, "field 'tvSendLink'", TextView.class);
        viewTvSendLink = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures target, so the fragment stays reachable from this view
                // until unbind removes the listener.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled. That null is what
        // makes a second call throw.
        OrderSuccessDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.tvContent1 = null;
        target.tvContent2 = null;
        target.tvSendLink = null;
        target.ivClose = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the dialog fragment.
        viewTvSendLink.setOnClickListener(null);
        viewTvSendLink = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
