package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's single view field from the inflated layout and clears it again on unbind.
 * Each binding is released by exactly one unbind call.
 */
public class ScanProductResultActivity_ViewBinding implements Unbinder {
    private ScanProductResultActivity target;

    public ScanProductResultActivity_ViewBinding(ScanProductResultActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * With one field, a failed lookup leaves nothing set and no binding returned.
     */
    public ScanProductResultActivity_ViewBinding(ScanProductResultActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScanProductResultActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the field is cleared; the local copy above is what the clearing uses.
        this.target = null;

        // After unbind the activity reads null here and must not use it.
        target.recyclerView = null;
    }
}
