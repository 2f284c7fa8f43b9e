/*
 * Points BaseRecyclerViewAdapterHelper's load-more footer at view_custom_load_more, and names the
 * three child ids it shows for loading, failed and no-more states. That layout must contain all
 * three ids.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eldatia.b2b.R;

/**
 * 预计收入明细列表底部的“加载更多”：加载中、加载失败（点击重试）、没有更多数据
 */
public final class CustomLoadMoreView2 extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
