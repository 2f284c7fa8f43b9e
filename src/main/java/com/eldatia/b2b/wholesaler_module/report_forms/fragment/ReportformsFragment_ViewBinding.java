/*
 * Attaches and detaches the fragment's views. The constructor looks up each id under source and
 * casts the view to the field's type, and unbind nulls the same fields. No click listeners are set
 * here, so unbind has nothing to remove beyond the field references.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.wholesaler_module.report_forms.widget.LineRlView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the fragment's eight bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class ReportformsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value afterwards marks this binding as
     * already released.
     */
    private ReportformsFragment target;

    public ReportformsFragment_ViewBinding(ReportformsFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException, quoting the descriptive string, if the id is absent under
        // source or the view is not a LineRlView; the string serves only that message.
        target.mLineRlView = Utils.findRequiredViewAsType(source, R.id.line_rl_view, "field 'mLineRlView'", LineRlView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportformsFragment target = this.target;
        // A repeated unbind hits this check and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the fragment from holding views after its view hierarchy
        // is torn down.
        target.mLineRlView = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.textView4 = null;
        target.tvHead = null;
    }
}
