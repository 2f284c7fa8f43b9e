/*
 * The pinned header is not a child of the list: it is measured, laid out and drawn by hand over
 * the rows, and touches on it are caught before the list sees them. The view registers itself as
 * its own scroll listener, so layout passes and scrolls with items run refreshHeader.
 * refreshHeader asks the listener to fill the header for the top group and computes the header's
 * offset. Client scroll listeners are stored separately and forwarded every callback. mHeaderGroup
 * ties drawing and touch handling together: at -1 the header is neither drawn nor clickable.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose first visible group stays pinned at the top as a header. The header
 * view comes from OnHeaderUpdateListener.getPinnedHeader() and is refreshed with the group it
 * stands for through updatePinnedHeader(); the next group's row pushes it up. A tap on the header
 * is reported through onGroupClick() with the group it shows.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * 返回悬浮的头部View，会被多次使用，只会调用一次
         */
        View getPinnedHeader();

        /**
         * 用第firstVisibleGroupPos组的数据刷新头部
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

        /**
         * 点击了悬浮的头部，groupPosition是头部当前代表的组
         */
        void onGroupClick(int groupPosition);
    }

    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * The header's y offset: 0 when it rests at the top, negative while the next group's row
     * pushes it up.
     */
    private int mHeaderTop;
    private int mHeaderGroup = -1;
    /**
     * The client's listener, set through the overridden setOnScrollListener; it receives every
     * scroll callback this view gets.
     */
    private OnScrollListener mScrollListener;
    private OnHeaderUpdateListener mHeaderUpdateListener;
    /**
     * Set when ACTION_DOWN lands on the header, so the rest of that gesture is kept away from the
     * list.
     */
    private boolean mTouchOnHeader;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFadingEdgeLength(0);
        // Calls the superclass directly, bypassing the override below, so this view stays the
        // list's real scroll listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // Clearing the listener drops the header view; drawing and touch handling both check
        // mHeaderView, so nothing is drawn or intercepted afterwards.
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        // The listener is asked for its header once per call here; mHeaderGroup is reset so the
        // header stays hidden until refreshHeader finds a group.
        mHeaderView = listener.getPinnedHeader();
        mHeaderGroup = -1;
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        // The header is not a child, so the list's own measurement does not reach it.
        measureHeader();
    }

    private void measureHeader() {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec;
        // A positive layout height is used exactly. MATCH_PARENT, WRAP_CONTENT or missing params
        // fall through to UNSPECIFIED, which gives the header its natural height.
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        mHeaderView.measure(widthSpec, heightSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        mHeaderView.layout(getPaddingLeft(), mHeaderTop, getPaddingLeft() + mHeaderWidth, mHeaderTop + mHeaderHeight);
        // Lays the header out at the last known offset, then refreshHeader recomputes the group
        // and offset for the new child positions.
        refreshHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it covers the rows beneath it. View.draw paints at the
        // view's own origin, so the canvas is moved to the header's spot and clipped to its
        // bounds.
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderGroup >= 0) {
            canvas.save();
            canvas.translate(getPaddingLeft(), mHeaderTop);
            canvas.clipRect(0, 0, mHeaderWidth, mHeaderHeight);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Finds the first visible group, lets the listener fill the header with it, and moves the
     * header up while the next group's row reaches it.
     */
    protected void refreshHeader() {
        if (mHeaderView == null || mHeaderUpdateListener == null || getExpandableListAdapter() == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // A flat position that belongs to no group yields a negative group, and the header is then
        // hidden.
        long packed = getExpandableListPosition(firstVisiblePos);
        int group = getPackedPositionGroup(packed);
        if (group < 0 || getChildCount() == 0) {
            mHeaderGroup = -1;
            return;
        }
        // 组的展开状态也会改变头部的样式，所以每次都刷新
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
        mHeaderGroup = group;
        // Measured again because updatePinnedHeader may change the size of its content.
        measureHeader();
        int top = 0;
        int nextGroup = group + 1;
        if (nextGroup < getExpandableListAdapter().getGroupCount()) {
            // The next group's row is checked only when it is among the current children;
            // otherwise the header rests at 0.
            int nextFlatPos = getFlatListPosition(getPackedPositionForGroup(nextGroup));
            int index = nextFlatPos - firstVisiblePos;
            if (index >= 0 && index < getChildCount()) {
                View next = getChildAt(index);
                // Push-up example: with a 60px header and the next group's row at top 40, top
                // becomes -20, so the header's bottom meets that row. With the row at top 60 or
                // lower, the header stays at 0.
                if (next.getTop() < mHeaderHeight) {
                    top = next.getTop() - mHeaderHeight;
                }
            }
        }
        mHeaderTop = top;
        // Laid out again at the new offset so the header's bounds match mHeaderTop.
        mHeaderView.layout(getPaddingLeft(), mHeaderTop, getPaddingLeft() + mHeaderWidth, mHeaderTop + mHeaderHeight);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hit testing happens here against the header's drawn bounds, since it is not a child that
        // could receive touches. A gesture that starts on the header is consumed whole. An
        // ACTION_UP still inside the header reports onGroupClick, and one that ends outside is
        // dropped quietly. Gestures that start elsewhere go to the list as usual.
        if (mHeaderView != null && mHeaderGroup >= 0) {
            float x = ev.getX();
            float y = ev.getY();
            boolean inHeader = x >= getPaddingLeft() && x <= getPaddingLeft() + mHeaderWidth
                    && y >= mHeaderTop && y <= mHeaderTop + mHeaderHeight;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchOnHeader = inHeader;
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchOnHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mTouchOnHeader) {
                        mTouchOnHeader = false;
                        if (inHeader && mHeaderUpdateListener != null) {
                            mHeaderUpdateListener.onGroupClick(mHeaderGroup);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mTouchOnHeader) {
                        mTouchOnHeader = false;
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header is refreshed only while the list has items; the client listener is then
        // called with the same arguments.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
