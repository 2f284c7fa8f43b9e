/*
 * Binds the royalty-detail activity's back button, title and pull-to-refresh list by id through
 * ButterKnife's Utils, and unbind nulls the same three fields. The one-argument constructor
 * searches the window's decor view, so the activity's content must already be set.
 */
package com.eldatia.b2b.module.partner_manager.totalroyalty_detail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

/**
 * Sets the activity's three bound view fields from the inflated layout and clears them again on
 * unbind. Each binding is released by exactly one unbind call.
 */
public class PartnerTotalRoyaltyActivity_ViewBinding implements Unbinder {
    private PartnerTotalRoyaltyActivity target;

    public PartnerTotalRoyaltyActivity_ViewBinding(PartnerTotalRoyaltyActivity target) {
        // The decor view is the root of the whole window, so this finds views anywhere in the
        // activity's content. It throws IllegalStateException if any id is not there yet.
        this(target, target.getWindow().getDecorView());
    }

    public PartnerTotalRoyaltyActivity_ViewBinding(PartnerTotalRoyaltyActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        PartnerTotalRoyaltyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.mPullToRefreshRecyclerView = null;
    }
}
