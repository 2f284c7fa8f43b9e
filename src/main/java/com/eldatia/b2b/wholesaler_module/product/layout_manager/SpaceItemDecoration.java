/*
 * Adds the same four-sided inset around every item, whatever its position, so neighbours are
 * separated by the sum of their facing insets.
 */
package com.eldatia.b2b.wholesaler_module.product.layout_manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：每一项四周留出固定的左、上、右、下间距（单位px）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.mLeft = left;
        this.mTop = top;
        this.mRight = right;
        this.mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: left and right of 8 put 16 px between side-by-side items and 8 px at each outer
        // edge.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
