/*
 * Turns a FrameLayout with exactly two children into a swipe-to-reveal row. The first child is the
 * content and the second is a panel laid out just past its right edge. ViewDragHelper lets either
 * child be dragged horizontally within clamped ranges while the other moves by the same amount,
 * and on release both settle fully open or fully closed. SlideLayoutManager records the single
 * open layout, and a touch on any other layout is intercepted and closes that one first. Touch
 * handling stays off until setSlideEnabled(true) is called.
 */
package com.eldatia.b2b.custom_widget.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/*
 * description: 滑动之后会固定到滑动后的位置
 *              增加滑动管理类，预期目标只能滑动一个组件
 */
public class SlideLayout extends FrameLayout {
    private ViewDragHelper mHelper;
    private View mRightView;
    private View mContentView;

    /**
     * Cached in onSizeChanged; the clamp ranges, onLayout and the open and close targets all
     * depend on these values.
     */
    private int mRightWidth, mContentWidth, mContentHeight;
    /**
     * The down values are overwritten on every move, so the direction test in onTouchEvent
     * compares per-move deltas rather than the distance from the original touch.
     */
    private float mDownX, mDownY, mMoveX, mMoveY;
    /**
     * Written in onViewPositionChanged and read on release to decide whether a fling overrides the
     * position-based choice.
     */
    private SwipeState mState = SwipeState.Close;
    /**
     * Defaults to false, so onTouchEvent declines every event until setSlideEnabled(true) is
     * called.
     */
    private boolean isSlide;

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mContentView || child == mRightView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets ViewDragHelper count horizontal movement past touch slop
                // as a drag.
                return mRightWidth;
            }

            //孩子要移动时的处理
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a content width of 300 and a panel width of 100, the content's left edge is
                // held within [-100, 0] and the panel's within [200, 300], so the two always fill
                // the same 300-pixel strip.
                if (child == mContentView) {
                    if (left > 0) {
                        return 0;
                    }
                    if (left < -mRightWidth) {
                        return -mRightWidth;
                    }
                } else if (child == mRightView) {
                    if (left > mContentWidth) {
                        return mContentWidth;
                    }
                    if (left < mContentWidth - mRightWidth) {
                        return mContentWidth - mRightWidth;
                    }
                }
                return left;
            }

            //当孩子移动时，给孩子的兄弟进行移动
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                if (changedView == mContentView) {
                    // The sibling is shifted by the same dx and dy, so the panel stays flush
                    // against the content's right edge.
                    mRightView.layout(mRightView.getLeft() + dx, mRightView.getTop() + dy,
                            mRightView.getRight() + dx, mRightView.getBottom() + dy);
                } else if (changedView == mRightView) {
                    mContentView.layout(mContentView.getLeft() + dx, mContentView.getTop() + dy,
                            mContentView.getRight() + dx, mContentView.getBottom() + dy);
                }
                // Clamping keeps the content's left edge at or below 0, so the first test holds
                // whenever the state is Open and any movement sets it to Close. From Close, only
                // reaching -mRightWidth sets it to Open.
                if (mContentView.getLeft() <= 0 && mState != SwipeState.Close) {
                    mState = SwipeState.Close;
                } else if (mContentView.getLeft() <= -mRightWidth && mState != SwipeState.Open) {
                    mState = SwipeState.Open;
                }
            }

            //松开手的处理
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Unary minus binds before the shift, so with a panel width of 100 the threshold
                // is -100 >> 1 = -50, and a content left edge of -60 opens the row.
                if (mContentView.getLeft() < -mRightWidth >> 1) {
                    open();
                } else {
                    close();
                }
                // A fling faster than 200 px/s replaces the settle target chosen above: rightward
                // closes and leftward opens. Because open() and close() also update the manager,
                // the last call decides what it records.
                if (xvel > 200 && mState != SwipeState.Close) {
                    close();
                } else if (xvel < -200 && mState != SwipeState.Open) {
                    open();
                }

            }
        });
    }

    //平滑滑动未结束时继续刷新
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the settle animation one frame and schedules another until ViewDragHelper
        // reports it has finished.
        if (mHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    //把事件分发交给mHelper 实现 平行 纵向不拦截的效果
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = mHelper.shouldInterceptTouchEvent(ev);
        // When another layout is recorded as open, the gesture is taken from the children and used
        // only to close that layout.
        if (!SlideLayoutManager.getInstance().isShouldSlide(this)) {
            result = true;
            SlideLayoutManager.getInstance().close();
            return result;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSlide) {
            return false;
        }
        if (!SlideLayoutManager.getInstance().isShouldSlide(this)) {
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // Re-allowing parent interception on each down lets an enclosing list scroll vertically
        // again after a row was swiped.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            //按下时允许父控件拦截
            requestDisallowInterceptTouchEvent(false);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mMoveX = event.getX();
            mMoveY = event.getY();
            //移动时什么时候禁止父控件拦截的问题
            float diffX = Math.abs(mMoveX - mDownX);
            float diffY = Math.abs(mMoveY - mDownY);
            // The parent is blocked only once the row is partly open and the last move was more
            // horizontal than vertical.
            if (mContentView.getLeft() < 0 && diffX > diffY) {
                requestDisallowInterceptTouchEvent(true);
            }
            mDownX = mMoveX;
            mDownY = mMoveY;
        }
        //View 将消耗此事件 进行下一步处理
        mHelper.processTouchEvent(event);
        return true;
    }

    //所有的v初始化完成之后调用
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly two children are required: index 0 becomes the content and index 1 the panel.
        if (getChildCount() != 2) {
            throw new IllegalArgumentException("必须包含两个子view");
        }
        //清除管理类中残留的记录
        SlideLayoutManager.getInstance().destroy();
        mContentView = getChildAt(0);
        mRightView = getChildAt(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This clears the manager's record even when a different layout is the open one.
        SlideLayoutManager.getInstance().destroy();
    }

    //当宽高改变时调用
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onSizeChanged runs during the layout pass before onLayout, so these sizes are ready when
        // the children are placed.
        mContentWidth = mContentView.getMeasuredWidth();
        mContentHeight = mContentView.getMeasuredHeight();
        mRightWidth = mRightView.getMeasuredWidth();
    }

    //拿到宽高对布局进行摆放
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bounds arguments are ignored; every layout pass places both children in the closed
        // arrangement, whatever the current drag position.
        mContentView.layout(0, 0, mContentWidth, mContentHeight);
        mRightView.layout(mContentWidth, 0, mContentWidth + mRightWidth, mContentHeight);
    }

    public void setSlideEnabled(boolean isSlide) {
        this.isSlide = isSlide;
    }

    enum SwipeState {
        Open, Close
    }

    public void open() {
        // Only the content is animated; the panel follows through onViewPositionChanged, and this
        // layout is recorded as the open one.
        mHelper.smoothSlideViewTo(mContentView, -mRightWidth, mContentView.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
        SlideLayoutManager.getInstance().setSlideLayout(this);
    }

    public void close() {
        mHelper.smoothSlideViewTo(mContentView, 0, mContentView.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
        SlideLayoutManager.getInstance().destroy();
    }
}
