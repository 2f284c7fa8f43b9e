/*
 * Shows a window of adapter item views around the current item and moves them by a pixel offset
 * along one axis that subclasses map to x or y. Drags, flings and animated setCurrentItem calls
 * all end up as pixel deltas to doScroll, which turns whole items of offset into a new current
 * item, rebuilds the window and tells the change listeners. Flings and timed scrolls are run by
 * mScrollRunnable, which steps the Scroller each animation frame. When motion stops, justify
 * scrolls the leftover offset back to zero and finishScrolling sends the end notice that pairs
 * with the single start notice. The adapter's data observer rebuilds the window whenever the data
 * changes.
 */
package com.torsanix.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.torsanix.ui.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of the wheels: keeps the adapter, the current item, the listeners and the scrolling along
 * one axis. The item views come from the adapter and are kept in an items layout that is not
 * attached to the window; subclasses measure and draw it for their orientation.
 */
public abstract class AbstractWheel extends View {

    /**
     * 默认可见项数
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for an animated setCurrentItem.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * Milliseconds for snapping the leftover offset to the nearest item.
     */
    private static final int JUSTIFY_DURATION = 200;

    /**
     * Kept inside the adapter's range by setCurrentItem, doScroll and invalidateItemsLayout; it is
     * 0 while the adapter is empty.
     */
    protected int mCurrentItemIdx = 0;
    protected int mVisibleItems = DEF_VISIBLE_ITEMS;

    /**
     * Offset of the items, in pixels, along the axis. Positive means the content moved towards the
     * start, so the previous item comes into view.
     */
    protected int mScrollingOffset;
    /**
     * True from the start notice to the end notice, so each notice is sent once per scroll.
     */
    protected boolean mIsScrollingPerformed;

    protected LinearLayout mItemsLayout;
    /**
     * Index of the first item view held in mItemsLayout.
     */
    protected int mFirstItemIdx;

    protected WheelViewAdapter mViewAdapter;

    /**
     * Notifications walk a copy of each list, so a listener may remove itself during its callback.
     */
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    /**
     * Views taken out of the items layout and handed back to the adapter as convertViews; cleared
     * when the adapter or its data is invalidated.
     */
    private final List<View> mRecycledItems = new ArrayList<>();

    private Scroller mScroller;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Reset to 0 before each scroller start, so the first frame's delta is measured from 0.
     */
    private int mLastScrollPosition;
    private float mLastTouchPosition;
    /**
     * Set once the finger has moved past the touch slop from the down position.
     */
    private boolean mIsDragging;
    private int mTouchSlop;
    private float mDownPosition;

    /**
     * A plain change keeps views for reuse; invalidation drops them.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItemsLayout(false);
        }

        @Override
        public void onInvalidated() {
            invalidateItemsLayout(true);
        }
    };

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset();
            int position = getScrollerPosition(mScroller);
            // The sign is flipped, so a scroller moving forwards moves the content towards later
            // items; going from 0 to 30 gives doScroll(-30).
            int delta = mLastScrollPosition - position;
            mLastScrollPosition = position;
            if (delta != 0) {
                doScroll(delta);
            }
            // 到了边界就不再继续惯性滚动
            if (Math.abs(position - getScrollerFinalPosition(mScroller)) < 1) {
                mScroller.forceFinished(true);
                more = false;
            }
            if (more) {
                postOnAnimation(this);
            } else {
                // When the fling or scroll ends, any part of an item still off-centre is snapped
                // away.
                justify();
            }
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Timed scrolls and flings slow down towards their end.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItemsLayout = createItemsLayout();
    }

    /**
     * 创建放置item的布局
     */
    protected abstract LinearLayout createItemsLayout();

    /**
     * Size of one item along the scrolling axis.
     */
    protected abstract int getItemDimension();

    /**
     * Position of the touch along the scrolling axis.
     */
    protected abstract float getMotionEventPosition(MotionEvent event);

    protected abstract int getScrollerPosition(Scroller scroller);

    protected abstract int getScrollerFinalPosition(Scroller scroller);

    protected abstract void startScrollerScroll(Scroller scroller, int distance, int duration);

    protected abstract void startScrollerFling(Scroller scroller, int velocity);

    protected abstract float getVelocity(VelocityTracker tracker);

    /**
     * Measures and lays out the items layout after its children changed.
     */
    protected abstract void measureItemsLayout();

    //--------------------------------------------------------------------------
    // adapter and current item
    //--------------------------------------------------------------------------

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    /**
     * Sets the adapter. The current item is kept, but moved into the range of the new data.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregistering stops the old adapter from rebuilding this wheel.
        if (this.mViewAdapter != null) {
            this.mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        this.mViewAdapter = viewAdapter;
        if (this.mViewAdapter != null) {
            this.mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // Views from the old adapter are dropped, and the current item is clamped to the new
        // count.
        invalidateItemsLayout(true);
    }

    public int getCurrentItem() {
        return mCurrentItemIdx;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves the wheel to index. Out-of-range indexes are moved to the nearest item; with animated
     * the wheel scrolls there and the change listeners hear every item on the way.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = mViewAdapter.getItemsCount();
        // With 10 items, 15 becomes 9 and -2 becomes 0.
        index = Math.max(0, Math.min(index, itemCount - 1));
        if (index == mCurrentItemIdx) {
            return;
        }
        // Animating needs a measured item size; before that the wheel jumps.
        if (animated && getItemDimension() > 0) {
            int itemsToScroll = index - mCurrentItemIdx;
            scroll(itemsToScroll, SCROLL_DURATION);
        } else {
            // A jump drops any partial offset and reports a single old-to-new change.
            mScrollingOffset = 0;
            int old = mCurrentItemIdx;
            mCurrentItemIdx = index;
            notifyChangingListeners(old, mCurrentItemIdx);
            invalidateItemsLayout(false);
        }
    }

    /**
     * 滚动itemsToScroll项
     */
    public void scroll(int itemsToScroll, int time) {
        // The current offset is included so the scroll ends aligned; 3 items of 40 px with offset
        // 10 give 130, and if the scroller goes from 0 to 130 the offset becomes 10 - 130 = -120,
        // exactly three items forward.
        int distance = itemsToScroll * getItemDimension() + mScrollingOffset;
        // Any running fling or scroll is stopped before the new one starts.
        mScroller.forceFinished(true);
        mLastScrollPosition = 0;
        startScrollerScroll(mScroller, distance, time);
        startScrolling();
    }

    //--------------------------------------------------------------------------
    // listeners
    //--------------------------------------------------------------------------

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    //--------------------------------------------------------------------------
    // items
    //--------------------------------------------------------------------------

    /**
     * Rebuilds the item views around the current item. With clearCaches the old views are not
     * reused, because they may belong to another adapter.
     */
    protected void invalidateItemsLayout(boolean clearCaches) {
        if (clearCaches) {
            mRecycledItems.clear();
            mItemsLayout.removeAllViews();
        }
        if (mViewAdapter != null) {
            int count = mViewAdapter.getItemsCount();
            if (count == 0) {
                // An empty adapter resets the index to 0; a shrunk one moves it to the last item.
                mCurrentItemIdx = 0;
            } else if (mCurrentItemIdx >= count) {
                mCurrentItemIdx = count - 1;
            }
        }
        rebuildItems();
        requestLayout();
        invalidate();
    }

    /**
     * Fills mItemsLayout with the items that can be seen, plus one on each side for scrolling.
     */
    protected void rebuildItems() {
        // The current children are kept for reuse before the window is refilled.
        for (int i = mItemsLayout.getChildCount() - 1; i >= 0; i--) {
            mRecycledItems.add(mItemsLayout.getChildAt(i));
        }
        mItemsLayout.removeAllViews();
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        // With 5 visible items and current item 10, half is 3 and the window holds items 7 to 13:
        // the visible ones and one beyond each edge. Near the ends the window is cut at 0 and
        // count - 1.
        int half = mVisibleItems / 2 + 1;
        int first = Math.max(0, mCurrentItemIdx - half);
        int last = Math.min(mViewAdapter.getItemsCount() - 1, mCurrentItemIdx + half);
        // Lets subclasses map a child position in the items layout to an adapter index.
        mFirstItemIdx = first;
        for (int i = first; i <= last; i++) {
            View convertView = mRecycledItems.isEmpty() ? null : mRecycledItems.remove(0);
            View item = mViewAdapter.getItem(i, convertView, mItemsLayout);
            // A null view is skipped, so the layout may hold fewer children than last - first + 1.
            if (item != null) {
                mItemsLayout.addView(item);
            }
        }
        measureItemsLayout();
    }

    //--------------------------------------------------------------------------
    // scrolling
    //--------------------------------------------------------------------------

    /**
     * Moves the content by delta pixels and changes the current item when more than half of an
     * item has passed the centre. At the first and last item the content stops.
     */
    protected void doScroll(int delta) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemDimension = getItemDimension();
        if (itemDimension <= 0) {
            return;
        }
        mScrollingOffset += delta;
        int itemCount = mViewAdapter.getItemsCount();
        // With 50 px items, current item 4 and a delta of 30, the offset of 30 rounds to 1 step,
        // giving item 3 and an offset of 30 - 50 = -20.
        int steps = Math.round((float) mScrollingOffset / itemDimension);
        int target = mCurrentItemIdx - steps;
        if (target < 0) {
            target = 0;
        } else if (target > itemCount - 1) {
            target = itemCount - 1;
        }
        // Steps are recomputed after clamping, so at an end only the items actually passed are
        // taken off the offset.
        steps = mCurrentItemIdx - target;
        mScrollingOffset -= steps * itemDimension;
        // At item 0 a positive offset of 30 cannot move to item -1; it is set to 0 so the content
        // stops at the edge.
        if (target == 0 && mScrollingOffset > 0) {
            mScrollingOffset = 0;
        } else if (target == itemCount - 1 && mScrollingOffset < 0) {
            mScrollingOffset = 0;
        }
        if (target != mCurrentItemIdx) {
            int old = mCurrentItemIdx;
            mCurrentItemIdx = target;
            // The window is rebuilt before listeners hear the change, so they see the new views.
            rebuildItems();
            notifyChangingListeners(old, mCurrentItemIdx);
        }
        invalidate();
    }

    /**
     * 回弹到最近的一项
     */
    private void justify() {
        // The runnable feeds the negated progress to doScroll, so scrolling by the offset brings
        // it back to 0; when that ends the runnable calls justify again, which then finishes.
        if (Math.abs(mScrollingOffset) > 0) {
            mLastScrollPosition = 0;
            startScrollerScroll(mScroller, mScrollingOffset, JUSTIFY_DURATION);
            postOnAnimation(mScrollRunnable);
        } else {
            finishScrolling();
        }
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
        // Removing first keeps only one runnable stepping the scroller.
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }

    private void finishScrolling() {
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is still consumed, so a disabled or empty wheel does not pass the gesture on.
        if (!isEnabled() || mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float position = getMotionEventPosition(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or scroll where it is.
                removeCallbacks(mScrollRunnable);
                mScroller.forceFinished(true);
                mLastTouchPosition = position;
                mDownPosition = position;
                mIsDragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && Math.abs(position - mDownPosition) > mTouchSlop) {
                    mIsDragging = true;
                    if (!mIsScrollingPerformed) {
                        mIsScrollingPerformed = true;
                        notifyScrollingListenersAboutStart();
                    }
                }
                if (mIsDragging) {
                    // The delta is cut to whole pixels, and the last position moves only when a
                    // pixel has passed, so slow moves still add up.
                    int delta = (int) (position - mLastTouchPosition);
                    if (delta != 0) {
                        doScroll(delta);
                        mLastTouchPosition = position;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = getVelocity(mVelocityTracker);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mIsDragging) {
                    mIsDragging = false;
                    // Fast releases fling; the velocity is negated to match the sign flip in the
                    // runnable, so the content keeps moving the way the finger went.
                    if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                        mLastScrollPosition = 0;
                        startScrollerFling(mScroller, (int) -velocity);
                        startScrolling();
                    } else {
                        justify();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击上下的项，滚到该项
                    int itemDimension = getItemDimension();
                    if (itemDimension > 0) {
                        float center = getCenterPosition();
                        // With 40 px items and the centre at 100, a tap at 165 gives floor((65 +
                        // 20) / 40) = 2 items forward; a tap at 110 gives 0 and no move.
                        int items = (int) Math.floor((position - center + itemDimension / 2f) / itemDimension);
                        if (items != 0) {
                            setCurrentItem(mCurrentItemIdx + items, true);
                        }
                    }
                    performClick();
                }
                // Covers a touch that stopped a running scroll without dragging, leaving the wheel
                // between items.
                if (mIsScrollingPerformed && mScroller.isFinished()) {
                    justify();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Position of the centre of the wheel along the scrolling axis.
     */
    protected abstract float getCenterPosition();

    @Override
    protected void onDetachedFromWindow() {
        // A detached wheel stops stepping, drops its partial offset and sends the end notice so
        // the listeners see the scroll finish.
        removeCallbacks(mScrollRunnable);
        mScroller.forceFinished(true);
        if (mIsScrollingPerformed) {
            mScrollingOffset = 0;
            finishScrolling();
        }
        super.onDetachedFromWindow();
    }
}
