/*
 * Binds the views of a detail activity that has a summary header, a search box, a type selector
 * and a commit view above a refreshable list. The commit, type and search views all forward their
 * taps to the activity's onClick with the tapped view. The binding keeps those three views in its
 * own fields so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.eldatia.b2b.wholesaler_module.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanix.ui.ClearEditText;

/**
 * Binds the activity's nine views to its fields and sends the clicks of three of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class DiffSignDetailActivity_ViewBinding implements Unbinder {
    private DiffSignDetailActivity target;

    /**
     * These three fields exist only for unbind; each holds the same view as the matching activity
     * field.
     */
    private View viewTvCommit;
    private View viewTvType;
    private View viewTvSearch;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the lookups throw.
     */
    public DiffSignDetailActivity_ViewBinding(DiffSignDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Views are looked up in the order below, and the first missing or mistyped one throws,
     * leaving the fields after it unset.
     */
    public DiffSignDetailActivity_ViewBinding(final DiffSignDetailActivity target, View source) {
        this.target = target;

        View view;
        target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.tvAmountDetail = Utils.findRequiredViewAsType(source, R.id.tv_amount_detail, "field 'tvAmountDetail'", TextView.class);
        // One lookup both fills tvCommit and gets the listener attached; the description names
        // both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onClick switch on the view id; all three listeners call the same
                // method.
                target.onClick(p0);
            }
        });
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Same pattern as the commit view: typed field, kept raw view, then a listener that
        // forwards the view.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        viewTvType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The search box is looked up as ClearEditText, so the activity field must accept that
        // type.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        viewTvSearch = view;
        // A tap on the search view reaches onClick with tv_search's view; what it does with the
        // box's text is up to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiffSignDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind throws instead of running twice.
        this.target = null;

        // Every field set in the constructor is nulled here, the ones with listeners included.
        target.clHead = null;
        target.tvTotalAmount = null;
        target.tvAmountDetail = null;
        target.tvCommit = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.tvType = null;
        target.etSearch = null;
        target.tvSearch = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvCommit.setOnClickListener(null);
        // Each view is detached and then dropped in pairs, in the same order the listeners were
        // attached.
        viewTvCommit = null;
        viewTvType.setOnClickListener(null);
        viewTvType = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
