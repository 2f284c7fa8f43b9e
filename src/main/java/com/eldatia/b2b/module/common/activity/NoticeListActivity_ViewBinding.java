package com.eldatia.b2b.module.common.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Sets the activity's two bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class NoticeListActivity_ViewBinding implements Unbinder {
    private NoticeListActivity target;

    /**
     * For an activity; the two-argument form takes any root view that holds these ids.
     */
    public NoticeListActivity_ViewBinding(NoticeListActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
        // Kept for unbind; a null here marks the binding as already released.
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NoticeListActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this both view fields are null, so code still running after unbind must check them
        // before use.
        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
