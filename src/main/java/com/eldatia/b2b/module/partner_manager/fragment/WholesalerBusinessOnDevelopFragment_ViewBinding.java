/*
 * Connects WholesalerBusinessOnDevelopFragment's list field to its layout. The constructor looks
 * up the required rv view and assigns it to the target, and unbind clears that field.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

/**
 * Description: 厂商合作者 合作--开发
 */
public class WholesalerBusinessOnDevelopFragment_ViewBinding implements Unbinder {

    private WholesalerBusinessOnDevelopFragment target;

    public WholesalerBusinessOnDevelopFragment_ViewBinding(WholesalerBusinessOnDevelopFragment target, View source) {
        this.target = target;
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        WholesalerBusinessOnDevelopFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshRecyclerView = null;
    }

}
