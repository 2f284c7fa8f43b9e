/*
 * Adds paging helpers for activities that list data in a SmartRefreshLayout with a
 * BaseQuickAdapter. The refresh and load-more callbacks all funnel into setData, which replaces or
 * appends rows and compares the number returned with the page size to decide whether more pages
 * can load.
 */
package com.eldatia.b2b.basic_mvp;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.common.R;

import java.util.List;

public abstract class BasicV2Activity extends BasicActivity implements IBaseView,IBaseV2View, View.OnClickListener {


    protected void refreshFailCall(SmartRefreshLayout mRefresh, BaseQuickAdapter mAdapter) {
        mRefresh.finishRefresh();
        // A failed refresh turns load-more back on so the user can still page.
        mAdapter.setEnableLoadMore(true);
    }

    protected void refreshSuccess(SmartRefreshLayout mRefresh, BaseQuickAdapter mAdapter, List<?> data, int pageSize) {
        mRefresh.finishRefresh();
        setData(true, data, mRefresh, mAdapter, pageSize);
    }

    protected void loadMoreSuccessCall(int currentPage, List<?> data, SmartRefreshLayout mRefresh, BaseQuickAdapter mAdapter, int pageSize) {
        // Page 1 counts as a refresh, so its rows replace the list instead of being appended.
        setData(currentPage == 1, data, mRefresh, mAdapter, pageSize);
    }

    protected void loadMoreFailCall(BaseQuickAdapter mAdapter) {
        mAdapter.loadMoreFail();
    }

    /**
     * Example with pageSize 20: a refresh returning 20 calls loadMoreComplete and keeps paging on;
     * a next page of 7 is appended, then loadMoreEnd and paging stops. An empty refresh shows the
     * empty view only when the adapter has no header.
     */
    protected void setData(boolean isRefresh, List data, SmartRefreshLayout mRefresh, BaseQuickAdapter mAdapter, int pageSize) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (size <= 0) {
                mRefresh.setEnableRefresh(true);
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
        if (size < pageSize) {
            mAdapter.loadMoreEnd(isRefresh);
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    private View notDataView = null;

    /**
     * Inflated lazily on first need and cached; setEmptyView swaps the cached view.
     */
    private View getEmptyView() {
        if (notDataView == null) {
            notDataView = getLayoutInflater().inflate(R.layout.empty_view, null, false);
        }
        return notDataView;
    }


    /**
     * 设置 adapter 没有数据显示View
     *
     * @param view View
     */
    protected void setEmptyView(View view) {
        // Takes effect on the next empty refresh in setData.
        notDataView = view;
    }

}
