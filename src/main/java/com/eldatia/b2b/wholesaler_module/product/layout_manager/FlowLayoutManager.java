/*
 * Lays out every adapter item in each layout pass, measuring each child and placing it at a
 * running x and y cursor that wraps to a new row at the right padding edge. The height of each row
 * is its tallest child, and the height of all rows together is kept in totalHeight.
 */
package com.eldatia.b2b.wholesaler_module.product.layout_manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，一行放不下时换到下一行
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /* 布局宽度 */
    protected int width;
    /* 布局高度 */
    protected int height;
    /* 所有子项排完后的内容总高度 */
    protected int totalHeight;

    public FlowLayoutManager() {
        // Auto-measure lets the RecyclerView run this layout while measuring, so a wrap_content
        // list can take the height of its rows.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views are scrapped first so the loop below can add every item again from
        // position 0.
        detachAndScrapAttachedViews(recycler);
        totalHeight = 0;
        if (getItemCount() == 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int curX = left;
        int curY = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            // 当前行放不下时换行
            if (curX + childWidth > right && curX > left) {
                // Reached only when the row already holds a child, so a child wider than the whole
                // row starts a row of its own without leaving an empty one above it.
                curX = left;
                curY += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, curX, curY, curX + childWidth, curY + childHeight);
            curX += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // With top padding 10 and rows 40 and 30 tall, curY ends at 50 and lineHeight at 30,
        // giving 50 + 30 - 10 = 70, the rows alone without padding.
        totalHeight = curY + lineHeight - getPaddingTop();
    }
}
