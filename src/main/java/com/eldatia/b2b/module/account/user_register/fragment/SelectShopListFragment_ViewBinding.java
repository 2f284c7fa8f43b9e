package com.eldatia.b2b.module.account.user_register.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the fragment's single view field from the inflated layout and clears it again on unbind.
 * Each binding is released by exactly one unbind call.
 */
public class SelectShopListFragment_ViewBinding implements Unbinder {
    private SelectShopListFragment target;

    /**
     * There is no window-based constructor here. Source is the fragment's inflated root, so
     * binding must wait until that layout is inflated.
     */
    public SelectShopListFragment_ViewBinding(SelectShopListFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectShopListFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind recyclerView is null; code that outlives the fragment's view must not read
        // it.
        target.recyclerView = null;
    }
}
