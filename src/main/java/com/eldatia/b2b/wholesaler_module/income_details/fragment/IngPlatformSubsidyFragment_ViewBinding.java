/*
 * Created through ButterKnife.bind in the fragment's onCreateView, it writes the list and the
 * refresh layout into the fragment's package-private fields. The fragment's onDestroyView calls
 * unbind, which nulls both fields again.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's list and refresh layout to its fields.
 */
public class IngPlatformSubsidyFragment_ViewBinding implements Unbinder {
    private IngPlatformSubsidyFragment target;

    public IngPlatformSubsidyFragment_ViewBinding(IngPlatformSubsidyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time; the quoted string only names the field in that
        // error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        IngPlatformSubsidyFragment target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
