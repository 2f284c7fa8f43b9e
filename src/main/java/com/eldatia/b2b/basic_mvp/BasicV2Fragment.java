/*
 * Base fragment that turns paged list results into state on a SmartRefreshLayout and a
 * BaseQuickAdapter. The refresh callbacks end the pull-to-refresh animation and turn load-more
 * back on. Successful loads go through setData, which replaces or appends rows and decides whether
 * more pages may follow. An empty first page shows a cached empty view, which is inflated once on
 * demand unless one was supplied through setEmptyView.
 */
package com.eldatia.b2b.basic_mvp;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.common.R;

import java.util.List;

public abstract class BasicV2Fragment extends BasicFragment implements IBaseV2View {
    private View notDataView = null;

    protected void refreshFailCall(SmartRefreshLayout mRefresh, BaseQuickAdapter mAdapter) {
        mRefresh.finishRefresh();
        mAdapter.setEnableLoadMore(true);
    }

    protected void refreshSuccess(SmartRefreshLayout mRefresh, BaseQuickAdapter mAdapter, List<?> data, int pageSize) {
        mRefresh.finishRefresh();
        setData(true, data, mRefresh, mAdapter, pageSize);
        mAdapter.setEnableLoadMore(true);
    }
    protected void loadMoreSuccessCall(int currentPage, List<?> data, SmartRefreshLayout mRefresh, BaseQuickAdapter mAdapter, int pageSize) {
        // Page 1 is handled as a refresh, so its rows replace the list instead of being appended.
        setData(currentPage == 1, data, mRefresh, mAdapter, pageSize);
    }

    protected void loadMoreFailCall(BaseQuickAdapter mAdapter) {
        mAdapter.loadMoreFail();
    }

    protected void setData(boolean isRefresh, List data,SmartRefreshLayout mRefresh,BaseQuickAdapter mAdapter,int pageSize) {
        // A null list counts as size 0, so it behaves exactly like an empty page.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {

            if (size <= 0) {
                mRefresh.setEnableRefresh(true);
                // The empty view is attached only when the adapter has no header, so headers stay
                // visible on an empty first page.
                if (mAdapter.getHeaderLayoutCount() <= 0 && getEmptyView() != null) {
                    mAdapter.setEmptyView(getEmptyView());
                }
            } else {
                mRefresh.setEnableRefresh(true);
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // With pageSize 20, a page of 20 rows keeps load-more open, while a page of 7 or 0 rows
        // ends it.
        if (size < pageSize) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private View getEmptyView() {
        if(notDataView == null){
            notDataView =  getLayoutInflater().inflate(R.layout.empty_view, null, false);
        }
        return notDataView;
    }
    protected void setEmptyView(View notDataView){
        this.notDataView = notDataView;
    }

}
