/*
 * Connects MyCardDetailActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's fields and wires the unbind button to onClick; unbind later nulls those fields
 * and detaches the listener. The one-argument constructor searches the window's decor view, so it
 * can run only after the activity's content view is set.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's five views to its fields and sends the clicks of one views to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class MyCardDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private MyCardDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view.
     */
    private View viewBtnUnbind;

    public MyCardDetailActivity_ViewBinding(MyCardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyCardDetailActivity_ViewBinding(final MyCardDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
        target.tvIdName = Utils.findRequiredViewAsType(source, R.id.tv_id_name, "field 'tvIdName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onClick'");
        viewBtnUnbind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyCardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.tvCardNo = null;
        target.tvBankName = null;
        target.tvPeopleName = null;
        target.tvIdName = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBtnUnbind.setOnClickListener(null);
        viewBtnUnbind = null;
    }
}
