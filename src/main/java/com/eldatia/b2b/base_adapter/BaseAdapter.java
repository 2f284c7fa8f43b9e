/*
 * Extends BaseQuickAdapter with page-based loading. Pull-down events from the SmartRefreshLayout
 * and load-more events from the adapter both reach one RefreshListener. The page answers through
 * setOrAddData or loadFail, which decide between replacing and appending data and set the
 * load-more footer state. mCanShowEmpty can suppress the empty view, and mRealControlMoreEnable
 * keeps load-more off while it is false.
 */
package com.eldatia.b2b.base_adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器：下拉刷新由 SmartRefreshLayout 负责，上拉加载由适配器的加载更多负责，
 * 两者都通过 RefreshListener 通知页面。页面拿到一页数据后调用 setOrAddData，
 * 失败时调用 loadFail。
 */
public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RefreshListener mRefreshListener;

    /**
     * 为 false 时不显示空视图，用于首次加载完成之前
     */
    private boolean mCanShowEmpty = true;

    /**
     * 为 false 时始终关闭加载更多，列表只有一页
     */
    private boolean mRealControlMoreEnable = true;

    public BaseAdapter(RecyclerView recyclerView, int layoutResId) {
        super(layoutResId, new ArrayList<T>());
        // The RecyclerView is bound here so that setRefreshListener can attach the load-more
        // listener to it.
        setRecyclerView(recyclerView);
    }

    /**
     * 多种条目时使用，布局由 MultiTypeDelegate 或 onCreateDefViewHolder 给出
     */
    public BaseAdapter(RecyclerView recyclerView) {
        this(recyclerView, 0);
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        mSmartRefreshLayout = smartRefreshLayout;
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
        // Attaching the load-more listener turns load-more on in the base adapter, so a one-page
        // list has it switched off again right after.
        setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mRefreshListener != null) {
                    mRefreshListener.onLoadMore();
                }
            }
        }, getRecyclerView());
        if (!mRealControlMoreEnable) {
            setEnableLoadMore(false);
        }
    }

    public void setCanShowEmpty(boolean canShowEmpty) {
        mCanShowEmpty = canShowEmpty;
    }

    public void setRealControlMoreEnable(boolean enable) {
        mRealControlMoreEnable = enable;
        if (!enable) {
            setEnableLoadMore(false);
        }
    }

    @Override
    public int getEmptyViewCount() {
        // Reporting 0 keeps a set empty view out of the list.
        if (!mCanShowEmpty) {
            return 0;
        }
        return super.getEmptyViewCount();
    }

    /**
     * 第 pageIndex 页（从 1 开始）的数据到了：第一页替换全部数据并结束下拉刷新，之后的页追加。
     * 不足 pageSize 条说明没有下一页，第一页时不显示“没有更多”。
     */
    public void setOrAddData(List<T> data, int pageIndex, int pageSize) {
        if (pageIndex <= 1) {
            // The list is copied, so later changes to the caller's list do not reach the adapter;
            // null becomes an empty list, which lets the empty view show.
            setNewData(data == null ? new ArrayList<T>() : new ArrayList<T>(data));
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
        } else if (data != null && !data.isEmpty()) {
            addData(data);
        }
        if (!mRealControlMoreEnable) {
            setEnableLoadMore(false);
        } else if (data == null || data.size() < pageSize) {
            loadMoreEnd(pageIndex <= 1);
        } else {
            loadMoreComplete();
        }
    }

    /**
     * 第 pageIndex 页加载失败：第一页时结束下拉刷新，之后的页显示加载失败（可点击重试）
     */
    public void loadFail(int pageIndex) {
        if (pageIndex <= 1) {
            if (mSmartRefreshLayout != null) {
                // finishRefresh(false) ends the pull-down as failed; the data already shown stays.
                mSmartRefreshLayout.finishRefresh(false);
            }
        } else {
            loadMoreFail();
        }
    }

    /**
     * 下拉刷新和上拉加载的回调
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
