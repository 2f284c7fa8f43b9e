/*
 * Item decoration for LinearLayoutManager lists that reserves a gap after every item except the
 * last and draws a divider drawable into it. getItemOffsets puts the gap below each item in
 * vertical lists or to its right in horizontal ones, sized by the drawable's intrinsic height or
 * width. onDraw then paints the drawable into those gaps beneath the items.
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
 * 列表分割线：竖向列表在条目下方、横向列表在条目右方留出分割图片的大小并画出，最后一项不加
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reads the theme's android:listDivider, which is the divider used until setDrawable is
     * called.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Equal to LinearLayoutManager's constants, so the same value configures both the layout
     * manager and this decoration.
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private final Context mContext;
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        mContext = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The theme may define no divider. mDivider is then null, and nothing is reserved or
        // drawn.
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setDrawable(int resId) {
        mDivider = mContext.getResources().getDrawable(resId);
    }

    /**
     * 只接受 LinearLayoutManager 的两个方向，其他值抛出 IllegalArgumentException
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The last item gets no divider, matching the zero offset from getItemOffsets.
            if (parent.getChildAdapterPosition(child) == itemCount - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                // Example: a child bottom at 200 px with bottomMargin 8 and a 2 px drawable gives
                // bounds from 208 to 210, spanning the list width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // The horizontal case mirrors it: the divider starts after the child's right
                // margin and spans the height inside the top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (mDivider == null || parent.getChildAdapterPosition(view) == itemCount - 1) {
            // Example: with 5 items, position 4 gets an empty rect and positions 0 to 3 get the
            // divider size.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
