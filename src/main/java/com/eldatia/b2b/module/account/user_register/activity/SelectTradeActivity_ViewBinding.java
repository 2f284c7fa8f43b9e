package com.eldatia.b2b.module.account.user_register.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's three views to its fields and sends the clicks of two of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class SelectTradeActivity_ViewBinding implements Unbinder {
    private SelectTradeActivity target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewForgetZhifu;
    private View viewBtnOk;

    public SelectTradeActivity_ViewBinding(SelectTradeActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectTradeActivity_ViewBinding(final SelectTradeActivity target, View source) {
        // Kept for unbind; a null here marks the binding as already released.
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.forget_zhifu, "field 'forgetZhifu' and method 'onClick'");
        target.forgetZhifu = Utils.castView(view, R.id.forget_zhifu, "field 'forgetZhifu'", TextView.class);
        viewForgetZhifu = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain field with no listener, so it is not kept for unbind.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        // btnOk must be a Button in the layout; forgetZhifu above accepts any TextView.
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        viewBtnOk = view;
        // The debounce flag is shared by all ButterKnife debouncing listeners, so quick taps on
        // forgetZhifu and then btnOk reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectTradeActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's three view fields are null; code running after unbind must not
        // read them.
        target.forgetZhifu = null;
        target.recyclerView = null;
        target.btnOk = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewForgetZhifu.setOnClickListener(null);
        viewForgetZhifu = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
