/*
 * Looks up the activity's views under a source view, stores twelve in its fields and routes the
 * taps on the button tv_sure and on the view tv_copy_order_num into one handler. Each clickable
 * view is also held in a field of this binding so unbind can remove its listener; tv_sure is held
 * both here and as the activity's tvSure field. The one-argument constructor searches the window's
 * decor view, so the activity's layout must already be set when it runs.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's twelve views to its fields and sends the clicks of two views to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class IngAndHasPlatformSubsidyDetailActivity_ViewBinding implements Unbinder {
    private IngAndHasPlatformSubsidyDetailActivity target;

    /**
     * Same view object as target.tvSure, kept separately because unbind nulls target.tvSure first
     * and still needs a reference to remove the listener.
     */
    private View viewTvSure;
    /**
     * The only reference to the copy view, which has no field in the activity.
     */
    private View viewTvCopyOrderNum;

    public IngAndHasPlatformSubsidyDetailActivity_ViewBinding(IngAndHasPlatformSubsidyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any View that contains all the ids below can serve as the source; the one-argument
     * constructor passes the decor view.
     */
    public IngAndHasPlatformSubsidyDetailActivity_ViewBinding(final IngAndHasPlatformSubsidyDetailActivity target, View source) {
        this.target = target;

        View view;
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvSettlementNo = Utils.findRequiredViewAsType(source, R.id.tv_settlement_no, "field 'tvSettlementNo'", TextView.class);
        target.tvSettlementNum = Utils.findRequiredViewAsType(source, R.id.tv_settlement_num, "field 'tvSettlementNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_label_two, "field 'tvLabelTwo'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.frameBottom = Utils.findRequiredViewAsType(source, R.id.frame_bottom, "field 'frameBottom'", FrameLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // findRequiredView and then castView are used because the same uncast view also receives
        // the listener; the description names both the field and the method, so a missing id
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
        viewTvSure = view;
        // Both listeners pass the clicked view on, so onClick must tell the two taps apart by the
        // view it receives; a tap on one view right after a tap on the other can be dropped by the
        // shared debounce flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_order_num, "method 'onClick'");
        viewTvCopyOrderNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IngAndHasPlatformSubsidyDetailActivity target = this.target;
        // Reading through a local and testing for null makes a second unbind throw at once, before
        // it reaches the listener views that the first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.tvSettlementNo = null;
        target.tvSettlementNum = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.tvFee = null;
        target.tvReason = null;
        target.tvLabelTwo = null;
        target.recyclerView = null;
        target.frameBottom = null;
        target.smartRefreshLayout = null;
        target.tvSure = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvSure.setOnClickListener(null);
        // Dropping these references lets the views be collected even if this binding object stays
        // reachable.
        viewTvSure = null;
        viewTvCopyOrderNum.setOnClickListener(null);
        viewTvCopyOrderNum = null;
    }
}
