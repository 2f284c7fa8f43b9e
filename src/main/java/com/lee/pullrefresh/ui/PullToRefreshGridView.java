/*
 * Adapts a GridView to the pull-to-refresh base: the base asks isReadyForPullDown and
 * isReadyForPullUp whether the grid sits at its top or bottom edge, and the grid reports its
 * scroll-state changes back to this class. When scroll loading is on and a scroll settles or
 * flings at the bottom, the footer (if any) is moved to REFRESHING and the base is notified.
 * onPullUpRefreshComplete then moves the footer back to RESET.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * GridView 的下拉刷新；开启滚动加载后滚动到底自动加载。GridView 本身不能加尾部，
 * 需要加载行时由子类把 mFooterLayout 加到支持尾部的 GridView 中。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements OnScrollListener {

    protected GridView mGridView;

    /**
     * 滚动加载时显示在表格最后的加载行，可为 null
     */
    protected LoadingLayout mFooterLayout;

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up by dragging is switched off from the start, so loading at the bottom goes
        // through onScrollStateChanged instead.
        setPullLoadEnabled(false);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        // Kept in a field because the readiness checks read the grid directly; registering this
        // class as scroll listener is what drives scroll loading.
        mGridView = gridView;
        gridView.setOnScrollListener(this);
        return gridView;
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Only a footer still in REFRESHING is reset, so a footer already moved to another state
        // is left alone.
        if (mFooterLayout != null && mFooterLayout.getState() == LoadingLayout.State.REFRESHING) {
            mFooterLayout.setState(LoadingLayout.State.RESET);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        final Adapter adapter = mGridView.getAdapter();
        // A grid with no adapter or no items counts as being at the top, so a pull down can always
        // start.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // With no children yet the top is taken as 0, which passes; a negative top on the first
        // child means row 0 is partly scrolled away.
        int mostTop = mGridView.getChildCount() > 0 ? mGridView.getChildAt(0).getTop() : 0;
        return mostTop >= 0 && mGridView.getFirstVisiblePosition() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        final Adapter adapter = mGridView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The last adapter item must be on screen: with 10 items lastItemPosition is 9, so
        // lastVisiblePosition must be 9 or more.
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mGridView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // Turns the adapter position into a child index, clamped to the last child; first
            // visible 6 and last visible 9 give index 3 when at least 4 children exist.
            final int index = Math.min(lastVisiblePosition - mGridView.getFirstVisiblePosition(), mGridView.getChildCount() - 1);
            final View lastVisibleChild = mGridView.getChildAt(index);
            if (lastVisibleChild != null) {
                // Ready only once that child's bottom edge has come up to the grid's bottom edge,
                // so the final row is fully shown.
                return lastVisibleChild.getBottom() <= mGridView.getBottom();
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // IDLE and FLING both count, so loading can start as a fling reaches the end; the
        // REFRESHING check stops a second load while one is running.
        if (isScrollLoadEnabled()
                && (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
                && isReadyForPullUp()
                && (mFooterLayout == null || mFooterLayout.getState() != LoadingLayout.State.REFRESHING)) {
            if (mFooterLayout != null) {
                mFooterLayout.setState(LoadingLayout.State.REFRESHING);
            }
            notifyPullUpToRefresh();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
