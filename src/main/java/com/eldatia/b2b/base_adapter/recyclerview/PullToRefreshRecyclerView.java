/*
 * Pull-to-refresh container around a RecyclerView that loads the next page by scrolling instead of
 * by pulling up. A scroll listener calls checkScrollLoading, and when the guards pass,
 * startLoading marks a load as running, shows the footer as loading and notifies the pull-up
 * callback. The caller ends the load with onPullUpRefreshComplete or loadComplete, reports the
 * last page with setHasMoreData, or reports an error with setFailStatus.
 */
package com.eldatia.b2b.base_adapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.base_adapter.recyclerview.wrapper.IHeadAndFooter;
import com.lee.pullrefresh.ui.FooterLoadingLayout;
import com.lee.pullrefresh.ui.LoadingLayout;
import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * RecyclerView 的下拉刷新。开启滚动加载并给出带尾部的包装适配器后，加载行加在列表最后，
 * 滚动到底且还有下一页时自动回调 onPullUpToRefresh。
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private RecyclerView mRecyclerView;
    private FooterLoadingLayout mLoadMoreFooterLayout;
    private IHeadAndFooter mHeadAndFooter;
    /**
     * Checked before each automatic load. While false, no load starts until setHasMoreData sets it
     * true again.
     */
    private boolean mHasMoreData = true;
    /**
     * Set while a page load runs, so repeated scroll callbacks start only one load. Cleared in
     * onPullUpRefreshComplete.
     */
    private boolean mIsScrollLoading = false;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up dragging is turned off here, and the next page comes from scroll loading
        // instead.
        setPullLoadEnabled(false);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkScrollLoading();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy greater than 0 means the content moved toward its end, so upward scrolls
                // never start a load.
                if (dy > 0) {
                    checkScrollLoading();
                }
            }
        });
        return mRecyclerView;
    }

    /**
     * 开启滚动加载，并把加载行作为尾部加到 headAndFooter 中（只加一次）
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled, IHeadAndFooter headAndFooter) {
        // The footer is created once and reused, even across different wrappers.
        if (mLoadMoreFooterLayout == null) {
            mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            mLoadMoreFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        // Passing the same wrapper again adds no second footer. A different wrapper gets the same
        // footer view added to it.
        if (mHeadAndFooter != headAndFooter) {
            mHeadAndFooter = headAndFooter;
            headAndFooter.addFootView(mLoadMoreFooterLayout);
        }
        setScrollLoadEnabled(scrollLoadEnabled);
    }

    /**
     * 开启或关闭滚动加载，关闭时加载行收起
     */
    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (mLoadMoreFooterLayout != null) {
            // GONE also removes the footer's height, so a disabled footer leaves no gap at the end
            // of the list.
            mLoadMoreFooterLayout.setVisibility(scrollLoadEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否还有下一页；没有时加载行显示 noMoreText（空串时收起）
     */
    public void setHasMoreData(boolean hasMoreData, String noMoreText) {
        mHasMoreData = hasMoreData;
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setNoMoreText(noMoreText);
            // Example: hasMoreData false shows NO_MORE_DATA with the given text and, through
            // mHasMoreData, stops checkScrollLoading from starting another load.
            mLoadMoreFooterLayout.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
    }

    /**
     * 加载中显示的文字
     */
    public void setLoadingTxt(String text) {
        // Created here too, so the text can be set before scroll loading is enabled;
        // setScrollLoadEnabled then reuses this footer.
        if (mLoadMoreFooterLayout == null) {
            mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            mLoadMoreFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        mLoadMoreFooterLayout.setLoadingText(text);
    }

    /**
     * 加载失败：结束加载，加载行显示失败
     */
    public void setFailStatus() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
        if (mLoadMoreFooterLayout != null) {
            // FAILED is set last because onPullUpRefreshComplete would otherwise turn a loading
            // footer into RESET or NO_MORE_DATA.
            mLoadMoreFooterLayout.setState(LoadingLayout.State.FAILED);
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Adds alongside the internal listener instead of replacing it, so scroll loading keeps
        // working.
        mRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        mIsScrollLoading = false;
        // Only a footer that is still loading is reset, so a FAILED or NO_MORE_DATA state set by
        // the caller stays visible.
        if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() == LoadingLayout.State.REFRESHING) {
            mLoadMoreFooterLayout.setState(mHasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
    }

    /**
     * 结束刷新和加载
     */
    public void loadComplete() {
        onPullUpRefreshComplete();
        onPullDownRefreshComplete();
    }

    /**
     * 立即加载下一页：加载行显示加载中并回调 onPullUpToRefresh
     */
    @Override
    public void startLoading() {
        // Example: at the end of the list, onScrolled fires many times with dy above 0. The first
        // call starts the load and the rest return here until the load completes.
        if (mIsScrollLoading) {
            return;
        }
        mIsScrollLoading = true;
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(LoadingLayout.State.REFRESHING);
        }
        notifyPullUpToRefresh();
    }

    private void checkScrollLoading() {
        // Skips the load when scroll loading is off, the last page was reached, a load is running,
        // a pull-down refresh is in progress, or the list is not yet at its end.
        if (!isScrollLoadEnabled() || !mHasMoreData || mIsScrollLoading || isPullRefreshing() || !isReadyForPullUp()) {
            return;
        }
        startLoading();
    }

    @Override
    protected boolean isReadyForPullDown() {
        // True when the list cannot scroll further up, that is, its top is showing.
        return !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        // True when the list cannot scroll further down, so its last row is fully showing.
        return !mRecyclerView.canScrollVertically(1);
    }
}
