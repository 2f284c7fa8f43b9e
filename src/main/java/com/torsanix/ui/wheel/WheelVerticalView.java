/*
 * Supplies the vertical axis for the wheel base class. It builds a vertical LinearLayout to hold
 * the item views, reads Y from touches, the Scroller and the VelocityTracker, and measures and
 * lays out that items layout itself. Item height comes from the first measured child and is cached
 * in mItemHeight. Each re-measure of the items layout resets the cache to 0, so the next
 * getItemDimension reads the new height. onDraw shifts the items layout by the current, first-item
 * and scroll values so the current item sits between the two dividers in the middle.
 */
package com.torsanix.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical wheel: the current item sits in the middle between two divider lines, with the
 * neighbouring items above and below.
 */
public class WheelVerticalView extends AbstractWheel {

    private static final int DIVIDER_COLOR = 0xFFE1E1E1;
    /**
     * 没有item时的默认项高，单位dp
     */
    private static final int DEF_ITEM_HEIGHT = 40;

    private Paint mDividerPaint;
    /**
     * Cached item height in px; 0 means not yet known, and it is cleared after every items-layout
     * measure.
     */
    private int mItemHeight = 0;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividerPaint.setColor(DIVIDER_COLOR);
        // Divider thickness is 1 dp but never below 1 px, e.g. density 0.75 gives 1 px and density
        // 3 gives 3 px.
        mDividerPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected LinearLayout createItemsLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    protected int getItemDimension() {
        if (mItemHeight != 0) {
            return mItemHeight;
        }
        // A child measured at 0 height is not cached, so the lookup is tried again once
        // measurement has run.
        if (mItemsLayout.getChildCount() > 0 && mItemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            mItemHeight = mItemsLayout.getChildAt(0).getMeasuredHeight();
            return mItemHeight;
        }
        // Fallback when no measured child exists, e.g. 80 px at density 2; it is not cached, so a
        // real item height replaces it later.
        return (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected float getCenterPosition() {
        return getHeight() / 2f;
    }

    @Override
    protected int getScrollerPosition(Scroller scroller) {
        return scroller.getCurrY();
    }

    @Override
    protected int getScrollerFinalPosition(Scroller scroller) {
        return scroller.getFinalY();
    }

    @Override
    protected void startScrollerScroll(Scroller scroller, int distance, int duration) {
        // Every scroll starts at 0, so scroller positions read back are offsets from the start of
        // that scroll, and only Y moves.
        scroller.startScroll(0, 0, 0, distance, duration);
    }

    @Override
    protected void startScrollerFling(Scroller scroller, int velocity) {
        int maxY = 0x7FFFFFFF;
        // Integer.MAX_VALUE bounds make the fling range unlimited in both directions, leaving item
        // limits to the caller.
        scroller.fling(0, 0, 0, velocity, 0, 0, -maxY, maxY);
    }

    @Override
    protected float getVelocity(VelocityTracker tracker) {
        return tracker.getYVelocity();
    }

    @Override
    protected void measureItemsLayout() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout getWidth is 0, so the items are measured with an unspecified
        // width instead of an exact 0.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            // 宽度占满，高度保留item布局中的设置
            View child = mItemsLayout.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Only items without a MATCH_PARENT width get new LinearLayout params; the height from
            // their own params (or WRAP_CONTENT) is kept.
            if (lp == null || lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
        // Unspecified height lets the items layout grow to the sum of all item heights, which
        // onDraw then clips.
        mItemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Positioned at its own origin; onDraw places it by translating the canvas.
        mItemsLayout.layout(0, 0, mItemsLayout.getMeasuredWidth(), mItemsLayout.getMeasuredHeight());
        // Items may have changed height after this measure, so the cached height is dropped.
        mItemHeight = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Items get the width left after padding, exactly, unless the parent gives no width limit.
        int itemsWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        mItemsLayout.measure(itemsWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Cleared so getItemDimension below reads the first child's height from this new measure.
        mItemHeight = 0;

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = mItemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Wrap height is item height times the visible item count plus padding, e.g. 80 px
            // times 5 items with no padding gives 400 px.
            height = getItemDimension() * mVisibleItems + getPaddingTop() + getPaddingBottom();
            height = Math.max(height, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-measures the items once the real width is known, since onMeasure may have run with a
        // different width.
        measureItemsLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemDimension();
        // Top of the middle slot, e.g. height 400 and item 80 gives 160.
        float centerTop = (getHeight() - itemHeight) / 2f;
        if (mViewAdapter != null && mViewAdapter.getItemsCount() > 0 && mItemsLayout.getChildCount() > 0) {
            canvas.save();
            // Items are clipped to the padded area so neighbours beyond the visible rows are not
            // drawn over the padding.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            // Moves the current item to the middle slot: with current 5, first 3, item 80,
            // centerTop 160 and offset 0, top is 160 - 2 * 80 = 0, so item 3 sits at 0 and item 5
            // at 160.
            float top = centerTop - (mCurrentItemIdx - mFirstItemIdx) * itemHeight + mScrollingOffset;
            canvas.translate(getPaddingLeft(), top);
            mItemsLayout.draw(canvas);
            canvas.restore();
        }
        // 选中项上下的分割线
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mDividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mDividerPaint);
    }
}
