/*
 * Item decoration for a RecyclerView with a linear layout that leaves a gap after every item
 * except the last and paints a divider drawable into it. The divider starts as the theme's
 * listDivider and can be replaced with setDrawable. getItemOffsets reserves the gap using the
 * pixel sizes given to the constructor. onDraw chooses a vertical or horizontal painting pass from
 * the validated orientation.
 */
package com.eldatia.b2b.base_adapter.recyclerview.dirver;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分割器，通过在每一个ItemView的下方画分割图片并向下偏移。
 * onDraw()方法中完成分割图片的绘制，getItemOffsets()方法中完成分割线的偏移设置。
 */
public class DividerItemWithSizeDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single attribute read from the context's theme; index 0 in the TypedArray below refers to
     * this entry.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;

    /**
     * Gap in pixels reserved below each item in vertical mode; the painted divider's height comes
     * from the drawable instead.
     */
    int dividerHeight;
    /**
     * Gap in pixels reserved to the right of each item in horizontal mode.
     */
    int dividerWidth;
    Context mContext;

    public DividerItemWithSizeDecoration(Context context, int orientation, int widthOfPx, int heightOfPx) {

        mContext = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled after use; the drawable already taken from it is kept in
        // mDivider.
        a.recycle();

        dividerHeight = heightOfPx;
        dividerWidth = widthOfPx;


        // Goes through the validating setter, so an unknown orientation makes the constructor
        // throw IllegalArgumentException.
        setOrientation(orientation);
    }

    public void setDrawable(int resId) {
        mDivider = mContext.getResources().getDrawable(resId);
    }

    public void setOrientation(int orientation) {

        // Only the two LinearLayoutManager constants pass; any other value throws and leaves the
        // earlier orientation unchanged.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {

            throw new IllegalArgumentException("invalid orientation");
        }

        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        if (mOrientation == VERTICAL_LIST) {

            drawVertical(c, parent);

        } else {

            drawHorizontal(c, parent);
        }

    }

    /**
     * 绘制竖向item分割线，最后一项不绘制
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its left and right padding, the same for
        // every child.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Starts below the child's bottom margin, so the line sits outside the item's margin
            // box.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            // For the last attached child the bounds collapse to zero height, so nothing visible
            // is painted after it.
            if (i == childCount - 1) {
                bottom = top;
            }
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 绘制横向 item 分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Starts past the child's right margin; the width comes from the drawable's intrinsic
            // height, and this pass does not skip the last child.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The position is compared with the adapter's total count, so only the final data item
        // gets no gap; with 5 items, positions 0 to 3 get an offset and position 4 gets none.
        if (parent.getAdapter().getItemCount() == itemPosition + 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (mOrientation == VERTICAL_LIST) {
                // Only one side of the rect is set, so the gap lies below the item when vertical
                // and to its right when horizontal.
                outRect.set(0, 0, 0, dividerHeight);
            } else {
                outRect.set(0, 0, dividerWidth, 0);
            }
        }
    }
}
