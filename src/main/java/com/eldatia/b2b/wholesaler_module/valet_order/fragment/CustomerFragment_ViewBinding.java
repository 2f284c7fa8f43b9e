/*
 * The constructor looks up each view by id under source, casts it and stores it in the fragment's
 * fields, so all five must exist in the layout before the fragment uses them. unbind clears those
 * fields again and must follow the constructor exactly once.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's five views to its fields and sends the clicks of one of them to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class CustomerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CustomerFragment target;

    private View viewBtnAddCustomer;

    public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
        this.target = target;

        View view;
        // Butter Knife's Utils throws an exception naming this description when the id is missing,
        // and castView does the same when the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_add_customer, "field 'btnAddCustomer' and method 'onClick'");
        target.btnAddCustomer = Utils.castView(view, R.id.btn_add_customer, "field 'btnAddCustomer'", Button.class);
        // Kept so unbind can still detach the click listener after the fragment's field is
        // cleared.
        viewBtnAddCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'mFrameContainer'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CustomerFragment target = this.target;
        // Nulling the field before clearing the views makes a repeated call fail here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAddCustomer = null;
        target.mEtSearch = null;
        target.mFrameContainer = null;
        target.mRecyclerView = null;
        target.smartRefreshLayout = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the fragment.
        viewBtnAddCustomer.setOnClickListener(null);
        viewBtnAddCustomer = null;
    }
}
