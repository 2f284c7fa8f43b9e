package com.eldatia.b2b.wholesaler_module.client.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the fragment's two bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class AuditedFragment_ViewBinding implements Unbinder {
    private AuditedFragment target;

    /**
     * If any lookup throws, no binding object comes back, so fields already set on the target are
     * never cleared by an unbind.
     */
    public AuditedFragment_ViewBinding(AuditedFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AuditedFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the fields is what makes the guard above trip on any later
        // call.
        this.target = null;

        target.recycleview = null;
        target.smartRefresh = null;
    }
}
