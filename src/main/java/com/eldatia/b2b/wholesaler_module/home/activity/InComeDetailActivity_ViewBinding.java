/*
 * Finds five required views in the activity's layout and stores them in the activity's fields,
 * then sets those fields back to null on unbind so the binding no longer points at the views.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the activity's five bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class InComeDetailActivity_ViewBinding implements Unbinder {
    private InComeDetailActivity target;

    /**
     * With no root given, the lookup searches the whole window's decor view, so the activity must
     * have set its content view before this runs.
     */
    public InComeDetailActivity_ViewBinding(InComeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InComeDetailActivity_ViewBinding(InComeDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field, so a layout change shows up at bind time and not later as a null field.
        target.tvTimeArea = Utils.findRequiredViewAsType(source, R.id.tv_time_area, "field 'tvTimeArea'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'mFrameContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        InComeDetailActivity target = this.target;
        // Only the first unbind succeeds, because target is cleared just below; a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTimeArea = null;
        target.mEtSearch = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.mFrameContainer = null;
    }
}
