package com.eldatia.b2b.module.partner_manager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's nine views to its fields and sends the clicks of three of them to
 * target.onViewClicked. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class DetailsOfTotalRoyaltiesActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DetailsOfTotalRoyaltiesActivity target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewBack;
    private View viewBtnSaleIncome;
    private View viewBtnDevelop;

    public DetailsOfTotalRoyaltiesActivity_ViewBinding(DetailsOfTotalRoyaltiesActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are set in this order, so an id missing further down throws after the earlier fields
     * are already set.
     */
    public DetailsOfTotalRoyaltiesActivity_ViewBinding(final DetailsOfTotalRoyaltiesActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onViewClicked can switch on its id. Each
                // of the three views gets its own listener instance.
                target.onViewClicked(p0);
            }
        });
        // These views get no listener, so unbind only has to clear their fields.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sale_income, "field 'btnSaleIncome' and method 'onViewClicked'");
        target.btnSaleIncome = Utils.castView(view, R.id.btn_sale_income, "field 'btnSaleIncome'", Button.class);
        viewBtnSaleIncome = view;
        // Same debouncing as for back, so a fast double tap on this button reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_develop, "field 'btnDevelop' and method 'onViewClicked'");
        target.btnDevelop = Utils.castView(view, R.id.btn_develop, "field 'btnDevelop'", Button.class);
        viewBtnDevelop = view;
        // A view added here must also be kept in a field and detached in unbind, or it keeps
        // holding the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Guidelines are bound like other views, so the layout must keep both ids as Guideline
        // elements.
        target.guideLine1 = Utils.findRequiredViewAsType(source, R.id.guide_line1, "field 'guideLine1'", Guideline.class);
        target.guideLine2 = Utils.findRequiredViewAsType(source, R.id.guide_line2, "field 'guideLine2'", Guideline.class);
        target.flContain = Utils.findRequiredViewAsType(source, R.id.fl_contain, "field 'flContain'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first so this.target can be cleared before the fields are.
        DetailsOfTotalRoyaltiesActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.titleBar = null;
        target.tvLabelRight = null;
        target.btnSaleIncome = null;
        target.btnDevelop = null;
        target.guideLine1 = null;
        target.guideLine2 = null;
        target.flContain = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBack.setOnClickListener(null);
        // Each kept view is cleared after its listener is removed, so this binding stops holding
        // the views.
        viewBack = null;
        viewBtnSaleIncome.setOnClickListener(null);
        viewBtnSaleIncome = null;
        viewBtnDevelop.setOnClickListener(null);
        viewBtnDevelop = null;
    }
}
