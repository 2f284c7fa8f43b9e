/*
 * Lays out children as a RelativeLayout whose last inflated child can be dragged with
 * ViewDragHelper. The drag is clamped inside padding, topBarHeight and bottomHeight, and on
 * release the view slides to the left or right edge. Touch events pass through
 * onInterceptTouchEvent and onTouchEvent to the helper, and computeScroll keeps the settle
 * animation going. onViewPositionChanged records the position so that onLayout can put the view
 * back after later layout passes. The class also manages "flow" views and an optional floor-top
 * image, each inserted just beneath the last child; the image shows only once the scroll reaches
 * its floor and no flow views are present.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;

import java.util.ArrayList;
import java.util.List;

public class SecondPageSlideLayout extends RelativeLayout {

    private ViewDragHelper mDragHelper;
    /**
     * Taken as the last child at inflation; every add method here inserts at getChildCount() - 1,
     * so it stays last and is drawn on top.
     */
    private View mDragView;
    private int mDragViewXPosition;
    private int mDragViewYPosition;
    /**
     * False until the first drag; before that the view is placed only by its RelativeLayout rules.
     */
    private boolean hasMove = false;
    private boolean canMove = true;
    private List<View> mFlowViews = new ArrayList<>();
    private SimpleDraweeView mFloorTopDraweeView;
    /**
     * Compared against scroll positions as appearFloorNum - 1, e.g. 3 shows the floor-top view
     * from position 2 on.
     */
    private int mApperFloorNum;
    private int bottomHeight;
    private int topBarHeight = 0;
    /**
     * Mirrors flow-view visibility: it is true while flow views are hidden, and flow views added
     * with layout params start INVISIBLE while it is true.
     */
    private boolean isExpand = true;

    public SecondPageSlideLayout(Context context) {
        super(context);
        init();
    }

    public SecondPageSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecondPageSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDragView = getChildAt(getChildCount() - 1);
        mDragViewXPosition = mDragView.getLeft();
        mDragViewYPosition = mDragView.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // On up or cancel the helper's drag state is reset and the event is left to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every event so the helper sees the whole gesture after it intercepts.
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        // While the settle animation is still moving, request another frame so it keeps advancing.
        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void setTopBarHeight(int topBarHeight) {
        this.topBarHeight = topBarHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without this, any later layout pass would snap the dragged view back to its rule-based
        // place.
        if (hasMove) {
            mDragView.layout(mDragViewXPosition, mDragViewYPosition, mDragViewXPosition + mDragView.getMeasuredWidth(), mDragViewYPosition + mDragView.getMeasuredHeight());
        }
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setPosition(String addPosition) {
        if (TextUtils.isEmpty(addPosition)) {
            return;
        }
        // New params copy only width, height and bottomMargin, so other margins and earlier rules
        // are dropped. An unknown string adds no alignment rule. After a drag, onLayout keeps
        // using the recorded position, so these rules are visible only before the first drag.
        RelativeLayout.LayoutParams oldParams = (LayoutParams) mDragView.getLayoutParams();
        RelativeLayout.LayoutParams lp = new LayoutParams(oldParams.width, oldParams.height);
        lp.bottomMargin = oldParams.bottomMargin;
        switch (addPosition) {
            case "leftTop":
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case "leftCenter":
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case "leftBottom":
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case "rightTop":
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case "rightCenter":
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case "rightBottom":
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        mDragView.setLayoutParams(lp);
    }

    public void addFlowView(View view) {
        // This overload leaves the view's visibility as it is; the overload with params sets it
        // from isExpand.
        addView(view, getChildCount() - 1);
        mFlowViews.add(view);
        // Any flow view hides the floor-top image, and showFloorTopView refuses to show it while
        // the list is non-empty.
        hideFloorTopView();
    }

    public void addFlowView(View view, RelativeLayout.LayoutParams lp) {
        view.setVisibility(isExpand ? INVISIBLE : VISIBLE);
        addView(view, getChildCount() - 1, lp);
        mFlowViews.add(view);
        hideFloorTopView();
    }

    public void removeFlowView(View view) {
        // Visibility is restored before removal, but the floor-top image is not shown again here.
        view.setVisibility(VISIBLE);
        removeView(view);
        mFlowViews.remove(view);
    }

    public void setFlowViewVisible(int visibility) {
        // Passing GONE or INVISIBLE sets isExpand to true; passing VISIBLE sets it to false.
        isExpand = visibility != VISIBLE;
        for (View view : mFlowViews) {
            view.setVisibility(visibility);
        }
    }


    public void addFloorTopView(SimpleDraweeView view, int appearFloorNum) {
        // Only one floor-top view is kept; a previous one is removed first.
        if (mFloorTopDraweeView != null) {
            removeView(mFloorTopDraweeView);
        }
        LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lp != null) {
            // A positive topBarHeight places the view by top margin; otherwise it goes below a
            // sibling with id title_bar.
            if (topBarHeight > 0) {
                lp.topMargin = topBarHeight;
            } else {
                lp.addRule(RelativeLayout.BELOW, R.id.title_bar);
            }
        }
        addView(view, getChildCount() - 1, lp);
        this.mFloorTopDraweeView = view;
        this.mApperFloorNum = appearFloorNum;
        // Visibility is first evaluated as if scrolled to position 0, so the view shows at once
        // only when appearFloorNum is 1 or less and there are no flow views.
        onScrollPosition(0);
    }

    public void hideFloorTopView() {
        if (mFloorTopDraweeView != null) {
            mFloorTopDraweeView.setVisibility(INVISIBLE);
        }
    }

    public void removeFloorTop() {
        if (mFloorTopDraweeView != null) {
            removeView(mFloorTopDraweeView);
            mFloorTopDraweeView = null;
        }
    }

    public void showFloorTopView() {
        if (mFloorTopDraweeView != null && mFlowViews.size() == 0) {
            mFloorTopDraweeView.setVisibility(VISIBLE);
        }
    }


    public void onScrollPosition(int position) {
        if (mFloorTopDraweeView != null && position >= mApperFloorNum - 1) {
            showFloorTopView();
        } else {
            hideFloorTopView();
        }
    }


    class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // With canMove false no child is captured, so no drag can start.
            if(!canMove){
                return false;
            }
            return child == mDragView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Example: height 1000, view 100, no padding, topBarHeight 50, bottomHeight 80 gives
            // allowed tops from 50 to 820.
            final int topBound = getPaddingTop() + topBarHeight;
            final int bottomBound = getHeight() - mDragView.getHeight() - getPaddingBottom() - bottomHeight;
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - mDragView.getWidth() - getPaddingRight();
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // ViewDragHelper needs a non-zero drag range to intercept drags that start on
            // clickable children.
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth() - child.getMeasuredWidth() - getPaddingRight();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            final int leftBound = getPaddingLeft();
            // Uses the same right edge as the horizontal clamp: width minus child width minus
            // right padding.
            final int rightBound = getViewHorizontalDragRange(releasedChild);
            Log.i("tag", "child x = " + releasedChild.getX() + "--- border = " + (getMeasuredWidth() / 2 - releasedChild.getMeasuredWidth() / 2));
            // Snaps right when the child's left edge is past the centre minus half its width.
            // Example: parent 1080, child 100 gives a threshold of 490, so x = 600 settles at 980
            // and x = 300 settles at the left padding. Vertical position is kept.
            final int destLeft = releasedChild.getX() > getMeasuredWidth() / 2 - releasedChild.getMeasuredWidth() / 2 ? rightBound : leftBound;
            mDragHelper.settleCapturedViewAt(destLeft, (int) releasedChild.getY());
            // Starts the settle; computeScroll drives the remaining frames.
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            hasMove = true;
            // Stored so onLayout can restore this position.
            mDragViewXPosition = left;
            mDragViewYPosition = top;
        }
    }
}
