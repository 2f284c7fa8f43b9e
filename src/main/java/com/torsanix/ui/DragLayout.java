/*
 * Stacks two children of the layout's full size and moves them together with a ViewDragHelper, so
 * that one of them fills the view at a time. onInterceptTouchEvent captures the visible page only
 * for a mainly vertical pull past the touch slop, and only when that page's content can scroll no
 * further that way. onTouchEvent then feeds the helper, and DragCallback keeps the other page one
 * height away from the dragged one. On release the callback picks the page to settle on, and
 * computeScroll runs the settle frame by frame. Every way a move can end goes through
 * onPageSettled, which alone changes mCurrentPage and calls the listener.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child (product) on top and
 * the second child (detail) below it. Pulling up at the bottom of the first page brings in the
 * second one, pulling down at the top of the second page goes back. Whenever the layout settles
 * on the other page the ShowNextPageNotifier is told.
 */
public class DragLayout extends ViewGroup {
    /**
     * 拖动超过这个距离(dp)或速度足够快才翻页
     */
    private static final int DRAG_SWITCH_DISTANCE = 100;
    /**
     * Release speed in pixels per second, as ViewDragHelper reports it, that switches the page
     * whatever the distance; the sign of yvel gives the direction.
     */
    private static final int VEL_THRESHOLD = 2000;

    private final ViewDragHelper mDragHelper;
    /**
     * First child; the page whose top decides which page is shown.
     */
    private View mFrameView1;
    private View mFrameView2;
    /**
     * Set in onLayout and zero before the first layout; it is both the drag range and the gap
     * between the two pages' tops.
     */
    private int mViewHeight;
    private int mSwitchDistance;
    private int mTouchSlop;
    /**
     * 当前页：0商品页，1详情页
     */
    private int mCurrentPage = 0;
    private float mDownX;
    private float mDownY;
    /**
     * May stay null, in which case page changes are only recorded.
     */
    private ShowNextPageNotifier mNextPageListener;

    public interface ShowNextPageNotifier {
        /**
         * 滑到了详情页
         */
        void onDragNext();

        /**
         * 回到了商品页
         */
        void onDragPrev();
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A sensitivity of 10 divides the helper's own touch slop by ten, so a captured drag
        // follows the finger almost at once.
        mDragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
        // DRAG_SWITCH_DISTANCE in pixels; at a density of 3 this is 300 px.
        mSwitchDistance = (int) (DRAG_SWITCH_DISTANCE * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.mNextPageListener = nextPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first two children take part; any further child is measured but never laid out.
        mFrameView1 = getChildAt(0);
        mFrameView2 = getChildAt(1);
    }

    /**
     * 滑到商品页
     */
    public void onProductSelected() {
        if (mFrameView1 == null) {
            return;
        }
        // A true result means the slide has started and computeScroll will carry it on; false
        // means the pages are already there, so the page is recorded at once.
        if (mDragHelper.smoothSlideViewTo(mFrameView1, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            onPageSettled();
        }
    }

    /**
     * 滑到详情页
     */
    public void onDetailSelected() {
        if (mFrameView1 == null) {
            return;
        }
        // A top of minus the height puts the first page fully above the view, leaving the second
        // page filling it.
        if (mDragHelper.smoothSlideViewTo(mFrameView1, 0, -mViewHeight)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            onPageSettled();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child ends up exactly as large as this layout, whatever its layout params, because
        // of the exact re-measure below; the layout takes the spec sizes whatever the spec mode.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Covers children added in code rather than inflated.
        if (mFrameView1 == null) {
            mFrameView1 = getChildAt(0);
            mFrameView2 = getChildAt(1);
        }
        if (mFrameView1 == null) {
            return;
        }
        mViewHeight = b - t;
        // 第一次布局或者大小改变时按当前页摆放
        int top1 = mCurrentPage == 0 ? 0 : -mViewHeight;
        // While a drag or settle is running, a layout pass keeps the pages where they are; on a
        // size change they snap to the current page.
        if (!changed && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            top1 = mFrameView1.getTop();
        }
        // For a height of 1000 on the detail page, the first page spans -1000 to 0 and the second
        // 0 to 1000.
        mFrameView1.layout(0, top1, r - l, top1 + mViewHeight);
        if (mFrameView2 != null) {
            mFrameView2.layout(0, top1 + mViewHeight, r - l, top1 + 2 * mViewHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mFrameView1 == null || mFrameView2 == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // abort() jumps the pages to the settle target and sets the idle state, which
                // records the page through onPageSettled before this gesture is judged.
                if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                    mDragHelper.abort();
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The helper needs the down event to track the pointer for the later capture and
                // velocity.
                mDragHelper.processTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // With a slop of 24, dy of -30 and dx of 10 count as an upward pull; a mainly
                // sideways move is left to the children.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean intercept;
                    if (mCurrentPage == 0) {
                        // 商品页已到底部，继续上拉
                        intercept = dy < 0 && !canScroll(mFrameView1, 1);
                    } else {
                        // 详情页已到顶部，继续下拉
                        intercept = dy > 0 && !canScroll(mFrameView2, -1);
                    }
                    if (intercept) {
                        // Capturing here starts the drag without the helper's own checks;
                        // returning true routes the rest of the gesture to onTouchEvent.
                        mDragHelper.captureChildView(mCurrentPage == 0 ? mFrameView1 : mFrameView2, ev.getPointerId(0));
                        return true;
                    }
                }
                return false;
            default:
                // Up, cancel and any other action reset the helper, so no drag state carries into
                // the next gesture.
                mDragHelper.cancel();
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, even for touches the children
        // did not take.
        return true;
    }

    @Override
    public void computeScroll() {
        // With deferred callbacks the idle state, and with it onPageSettled, arrives on a later
        // posted step rather than inside this draw pass.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Whether the view, or one of its visible descendants, can still scroll in the direction
     * (negative: up, positive: down).
     */
    private boolean canScroll(View view, int direction) {
        // Any visible descendant counts, not only the one under the finger.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onPageSettled() {
        if (mFrameView1 == null) {
            return;
        }
        // Runs once motion has stopped, when the top is 0 or minus the height; a top of -1000
        // gives the detail page.
        int page = mFrameView1.getTop() < 0 ? 1 : 0;
        // Repeated settles on the same page call the listener only once.
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mNextPageListener != null) {
                if (page == 1) {
                    mNextPageListener.onDragNext();
                } else {
                    mNextPageListener.onDragPrev();
                }
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mFrameView1 || child == mFrameView2;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range marks both pages as draggable vertically and scales the settle
            // duration.
            return mViewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (child == mFrameView1) {
                // The first page stays between -height and 0 and the second between 0 and height;
                // with a height of 1000 a top of 50 on the first page becomes 0.
                return Math.max(-mViewHeight, Math.min(0, top));
            }
            return Math.max(0, Math.min(mViewHeight, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 两页一起移动. abort() reports the end of a slide without moving the page itself, so the
            // page is put at top first.
            changedView.offsetTopAndBottom(top - changedView.getTop());
            if (changedView == mFrameView1) {
                // The partner moves by the same dy so that the pages stay exactly one height
                // apart.
                mFrameView2.offsetTopAndBottom(dy);
            } else {
                mFrameView1.offsetTopAndBottom(dy);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int finalTop1;
            int top1 = mFrameView1.getTop();
            if (mCurrentPage == 0) {
                // With a switch distance of 300, a release at top -350, or at top -200 with yvel
                // -2500, goes to the detail page; otherwise the pages spring back to 0.
                boolean next = yvel < -VEL_THRESHOLD || top1 < -mSwitchDistance;
                finalTop1 = next ? -mViewHeight : 0;
            } else {
                // From the detail page, with a height of 1000, pulling down to a top above -700 or
                // flinging down faster than the threshold goes back.
                boolean prev = yvel > VEL_THRESHOLD || top1 > -mViewHeight + mSwitchDistance;
                finalTop1 = prev ? 0 : -mViewHeight;
            }
            // The second page sits one height below the first, so its own target is shifted by the
            // height.
            int finalTop = releasedChild == mFrameView1 ? finalTop1 : finalTop1 + mViewHeight;
            if (mDragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            } else {
                // False means the captured page is already at its target.
                onPageSettled();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // Idle is reached after a settle, an abort or a drag that ended without motion.
                onPageSettled();
            }
        }
    }
}
