/*
 * Narrows DividerGridItemDecoration so that only items spanning fewer than all columns are
 * decorated, leaving full-width rows without dividers.
 */
package com.eldatia.b2b.base_adapter.recyclerview.dirver;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带头部的网格分割线：占满一行的条目（头部、尾部）不加分割线
 */
public class HasHeadDividerGridItemDecoration extends DividerGridItemDecoration {

    public HasHeadDividerGridItemDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean isDecorated(RecyclerView parent, View child, GridLayoutManager layoutManager) {
        // The cast assumes the child was laid out by a GridLayoutManager.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) child.getLayoutParams();
        // Example: with 2 columns, a span-2 header returns false and a span-1 product returns
        // true.
        return lp.getSpanSize() < layoutManager.getSpanCount();
    }
}
