/*
 * Watches touches before the RecyclerView handles them, to detect a pull past the right end of the
 * list. While more content is flagged and the list cannot scroll further right, leftward finger
 * movement adds up. On release, a pull of at least the threshold calls onNext. Every event is
 * still passed on, so normal scrolling works as before.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表：有“更多”时，滑到最右端后继续向左拖动超过一定距离，松手回调OnActionNext.onNext()
 */
public class MoveRecyclerView extends RecyclerView {
    /**
     * 触发“更多”需要拖动的距离，单位dp
     */
    private static final int NEXT_DISTANCE = 60;

    private boolean mIsNeedMore;
    private OnActionNext mOnActionNext;
    private float mLastX;
    private float mPullDistance;
    /**
     * The threshold converted to pixels once, in the constructor.
     */
    private final int mNextDistance;

    public interface OnActionNext {
        void onNext();
    }

    public MoveRecyclerView(Context context) {
        this(context, null);
    }

    public MoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Example: a density of 3.0 gives 180 px.
        mNextDistance = (int) (NEXT_DISTANCE * getResources().getDisplayMetrics().density);
    }

    public void setmIsNeedMore(boolean isNeedMore) {
        this.mIsNeedMore = isNeedMore;
    }

    public void setOnActionNextListener(OnActionNext onActionNext) {
        this.mOnActionNext = onActionNext;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each move adds only its change from the previous event, so the last x is tracked
                // from here.
                mLastX = ev.getX();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                mLastX = ev.getX();
                // canScrollHorizontally(1) is false only when the list can go no further right; a
                // move while scrolling is still possible resets the pull, so only movement made at
                // the end counts.
                if (mIsNeedMore && !canScrollHorizontally(1)) {
                    // 向左拖为正
                    mPullDistance = Math.max(0, mPullDistance - dx);
                } else {
                    mPullDistance = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture triggers at most once, because the pull resets on both release and
                // cancel.
                if (mIsNeedMore && mPullDistance >= mNextDistance && mOnActionNext != null) {
                    mOnActionNext.onNext();
                }
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPullDistance = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
