/*
 * Supplies a ListView as the refreshable view and judges the pull edges from its first and last
 * visible rows. With scroll loading on, a second FooterLoadingLayout becomes the list's last row
 * and goes to REFRESHING when scrolling stops or flings at the bottom while more data is expected.
 * Callers report the end with loadComplete and the page state with setHasMoreData. This class is
 * the list's own scroll listener and forwards each event to the listener passed to
 * setOnScrollListener.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * ListView 的下拉刷新；开启滚动加载后，列表最后一行是加载行，滚动到底自动加载下一页
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

    /**
     * Assigned by createRefreshableView during the superclass constructor; an initializer on this
     * field would run afterwards and wipe it.
     */
    private ListView mListView;
    private FooterLoadingLayout mLoadMoreFooterLayout;
    private OnScrollListener mScrollListener;
    private boolean mHasMoreData = true;

    /**
     * 为 true 时上拉的提示跟随“没有更多”的文字，例如“上拉切换下一分类”
     */
    private boolean mFollowNoMoreText = false;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Release-to-load is off by default, so loading comes from scrolling to the bottom unless
        // a caller turns it on.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        mListView = listView;
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * 设置是否还有下一页；没有时加载行显示 noMoreText（空串时收起）
     */
    public void setHasMoreData(boolean hasMoreData, String noMoreText) {
        mHasMoreData = hasMoreData;
        FooterLoadingLayout pullFooter = (FooterLoadingLayout) getFooterLoadingLayout();
        if (mLoadMoreFooterLayout != null) {
            // The text is stored before the state change so NO_MORE_DATA shows the new text, and
            // an empty text collapses the row.
            mLoadMoreFooterLayout.setNoMoreText(noMoreText);
            mLoadMoreFooterLayout.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
        pullFooter.setNoMoreText(noMoreText);
        // Only when the flag is set and no data is left; the pull and release hints then both show
        // the no-more text.
        if (mFollowNoMoreText && !hasMoreData) {
            pullFooter.setPullTexts(noMoreText, noMoreText);
        }
    }

    /**
     * 上拉时的提示改为“没有更多”的文字，用于到底后上拉切换到下一组数据
     */
    public void setStateChangeListener() {
        mFollowNoMoreText = true;
    }

    public void setHintTvColor(int color) {
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setHintTextColor(color);
        }
        ((FooterLoadingLayout) getFooterLoadingLayout()).setHintTextColor(color);
    }

    public void setHintTvSize(float size) {
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setHintTextSize(size);
        }
        ((FooterLoadingLayout) getFooterLoadingLayout()).setHintTextSize(size);
    }

    /**
     * 结束刷新和加载
     */
    public void loadComplete() {
        onPullUpRefreshComplete();
        onPullDownRefreshComplete();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // The row is created and added once, and later calls only toggle its visibility;
            // ListView expects AbsListView.LayoutParams on its rows, and false keeps the row from
            // being selectable.
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
                mLoadMoreFooterLayout.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.setVisibility(View.VISIBLE);
        } else if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // The base resets only the pull footer, so the in-list row is moved here, to RESET, or to
        // NO_MORE_DATA when setHasMoreData said no more.
        if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() == LoadingLayout.State.REFRESHING) {
            mLoadMoreFooterLayout.setState(mHasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    /**
     * 滚动到底且还有下一页时自动加载
     */
    private void startScrollLoading() {
        // The row is null when scroll loading was never enabled; a row already loading is not
        // asked again, so one scroll to the bottom fires one callback.
        if (mLoadMoreFooterLayout == null || mLoadMoreFooterLayout.getState() == LoadingLayout.State.REFRESHING) {
            return;
        }
        mLoadMoreFooterLayout.setState(LoadingLayout.State.REFRESHING);
        notifyPullUpToRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked when scrolling comes to rest or starts a fling, at the bottom of the list and
        // while more data is expected.
        if (isScrollLoadEnabled() && mHasMoreData
                && (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startScrollLoading();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        // An empty or missing adapter counts as at the top, so pull-down still works on an empty
        // list.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The first row must be position 0 with its top not scrolled above the list; with no
        // children the top is taken as 0.
        int mostTop = mListView.getChildCount() > 0 ? mListView.getChildAt(0).getTop() : 0;
        return mostTop >= 0 && mListView.getFirstVisiblePosition() == 0;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Once footer views are added, ListView's adapter count includes them; e.g. 20 items plus
        // the loading row give count 21 and lastItemPosition 20, so a last visible position of 19
        // already passes the check.
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        // 最后一条完整露出（加载行也算在内）
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (lastVisibleChild != null) {
                // The row must end at or above the list's bottom edge to count.
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }
        return false;
    }
}
