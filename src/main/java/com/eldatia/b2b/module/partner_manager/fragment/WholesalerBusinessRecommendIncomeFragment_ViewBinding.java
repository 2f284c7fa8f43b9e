package com.eldatia.b2b.module.partner_manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;

/**
 * Description: 合作商 -- 厂商 -- 推荐收益人数
 */
public class WholesalerBusinessRecommendIncomeFragment_ViewBinding implements Unbinder {

    private WholesalerBusinessRecommendIncomeFragment target;

    public WholesalerBusinessRecommendIncomeFragment_ViewBinding(WholesalerBusinessRecommendIncomeFragment target, View source) {
        this.target = target;
        // Throws if R.id.rv is missing from the layout or has a different view type.
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        WholesalerBusinessRecommendIncomeFragment target = this.target;
        // Unbinding a second time throws, so unbind must be called only once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound list view is released. The header TextViews remain held by the fragment.
        target.mPullToRefreshRecyclerView = null;
    }

}
