/*
 * Adds pixel gaps around the items of a GridLayoutManager grid: edgeSpace on the outer border,
 * horizontalSpace between columns and verticalSpace between rows. Each column gets the same total
 * left-plus-right inset, perColumn.
 */
package com.eldatia.b2b.base_adapter.recyclerview.dirver;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距（px）：列与列之间 horizontalSpace，行与行之间 verticalSpace，四周 edgeSpace；
 * 列间距平均分到各列，所以每列一样宽
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final int mEdgeSpace;

    public GridSpaceItemDecoration(int horizontalSpace, int verticalSpace, int edgeSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mEdgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed, and lists that are not grids, keep outRect unchanged and so get no
        // gap.
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        // For an item spanning several columns, this is the first column it covers.
        int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        int row = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only items in the row of the final adapter item get edgeSpace below them; all others get
        // verticalSpace.
        int lastRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(itemCount - 1, spanCount);

        // 每列分到的总宽度 = (两侧边距 + 列间距之和) / 列数
        int perColumn = (2 * mEdgeSpace + (spanCount - 1) * mHorizontalSpace) / spanCount;
        // Example: edge 0, horizontal 30, 3 columns gives perColumn 20; the columns get left/right
        // of 0/20, 10/10 and 20/0, so each inner gap is 20+10 = 30.
        outRect.left = mEdgeSpace + column * (mHorizontalSpace - perColumn);
        outRect.right = perColumn - outRect.left;
        outRect.top = row == 0 ? mEdgeSpace : 0;
        outRect.bottom = row == lastRow ? mEdgeSpace : mVerticalSpace;
    }
}
