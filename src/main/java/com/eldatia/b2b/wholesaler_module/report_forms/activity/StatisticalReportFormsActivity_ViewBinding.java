/*
 * Binds the report screen's title bar, three sortable header containers with their labels, a
 * divider and the fragment container to the activity's fields, and routes taps on the three
 * containers to one handler. Each clickable container is looked up once as a View, cast for the
 * activity field and also kept in a private field. Unbind nulls the activity fields first and then
 * detaches the listeners through those private references. The activity-only constructor searches
 * the window's decor view, so the content view must be set first.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.SortFrameLayout;
import com.torsanix.ui.SortRelativeLayout;

/**
 * Binds the activity's ten views to its fields and sends the clicks of three of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class StatisticalReportFormsActivity_ViewBinding implements Unbinder {
    private StatisticalReportFormsActivity target;

    /**
     * Private copies of the clickable containers, set in the constructor and used by unbind; they
     * stay non-null between the two.
     */
    private View viewFirstContainer;
    private View viewSecondContainer;
    private View viewTimeContainer;

    public StatisticalReportFormsActivity_ViewBinding(StatisticalReportFormsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StatisticalReportFormsActivity_ViewBinding(final StatisticalReportFormsActivity target, View source) {
        this.target = target;

        View view;
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        // The description names both the field and the handler, so an error for a missing id
        // points at both uses.
        view = Utils.findRequiredView(source, R.id.first_container, "field 'firstContainer' and method 'onClick'");
        // Cast to the custom SortRelativeLayout; a different view class at this id makes the cast
        // throw.
        target.firstContainer = Utils.castView(view, R.id.first_container, "field 'firstContainer'", SortRelativeLayout.class);
        viewFirstContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.second_container, "field 'secondContainer' and method 'onClick'");
        // Unlike the first container, the second and time containers are cast to SortFrameLayout.
        target.secondContainer = Utils.castView(view, R.id.second_container, "field 'secondContainer'", SortFrameLayout.class);
        viewSecondContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.time_container, "field 'timeContainer' and method 'onClick'");
        target.timeContainer = Utils.castView(view, R.id.time_container, "field 'timeContainer'", SortFrameLayout.class);
        viewTimeContainer = view;
        // The same debouncing as the other two containers, so rapid taps on different headers also
        // reach onClick only once before it is re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
        // vLine needs no cast because the field is typed as a plain View.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        StatisticalReportFormsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared up front; after this a second unbind throws before touching any view.
        this.target = null;

        target.tvFirst = null;
        target.firstContainer = null;
        target.secondTv = null;
        target.secondContainer = null;
        target.tvTime = null;
        target.timeContainer = null;
        target.linearContainer = null;
        target.vLine = null;
        target.rlTitle = null;
        target.fragmentContainer = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewFirstContainer.setOnClickListener(null);
        viewFirstContainer = null;
        viewSecondContainer.setOnClickListener(null);
        viewSecondContainer = null;
        viewTimeContainer.setOnClickListener(null);
        viewTimeContainer = null;
    }
}
