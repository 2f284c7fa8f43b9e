/*
 * Reserves space for grid dividers and paints them. getItemOffsets leaves a gap under each cell,
 * and to the right of each cell that doesn't end its row. onDraw reads those gaps back for each
 * visible child and fills them with one drawable. Both do nothing unless the list uses a
 * GridLayoutManager and a drawable is set. Both ask isDecorated, so a subclass that skips a cell
 * removes its space and its painting together, while isLastRowDecorated lets a subclass drop the
 * lower gap of the bottom row.
 */
package com.eldatia.b2b.base_adapter.recyclerview.dirver;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：每个格子下方、以及不在最后一列的格子右方留出分割图片的宽高并画出分割图片。
 * 只对 GridLayoutManager 生效。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once in the constructor; if the theme gives no drawable, mDivider stays null and the
     * decoration adds no space and draws nothing.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    protected Context mContext;
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        mContext = context;
        // The typed array is recycled as soon as the drawable is taken, since TypedArray instances
        // are pooled and must be handed back.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Gaps already laid out keep the old drawable's size until the list lays out again, because
     * getItemOffsets runs only at layout.
     */
    public void setDrawable(int resId) {
        mDivider = mContext.getResources().getDrawable(resId);
    }

    /**
     * 该条目是否需要分割线
     */
    protected boolean isDecorated(RecyclerView parent, View child, GridLayoutManager layoutManager) {
        // Default decorates every cell; an override decides per child and applies to both the gaps
        // and the drawing.
        return true;
    }

    /**
     * 最后一行的格子下方是否也留分割线
     */
    protected boolean isLastRowDecorated() {
        // Default keeps the bottom gap on the last row; returning false makes getItemOffsets call
        // isLastRow for each cell.
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first so that each early return below leaves the cell with no gap at all.
        outRect.set(0, 0, 0, 0);
        if (mDivider == null || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (!isDecorated(parent, view, layoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = layoutManager.getSpanCount();
        // Example: with 3 spans, a cell at span index 2 of size 1 gives 2 + 1 = 3 >= 3, so it ends
        // the row and gets no right gap; a cell at index 0 of size 2 gives 2 < 3 and gets one.
        boolean lastColumn = lp.getSpanIndex() + lp.getSpanSize() >= spanCount;
        int right = lastColumn ? 0 : mDivider.getIntrinsicWidth();
        int bottom = mDivider.getIntrinsicHeight();
        // isLastRow is evaluated only when a subclass turns off the last-row gap, thanks to the
        // short-circuit.
        if (!isLastRowDecorated() && isLastRow(parent, view, layoutManager)) {
            bottom = 0;
        }
        outRect.set(0, 0, right, bottom);
    }

    /**
     * Compares this cell's row (span group) with the row of the last item that doesn't fill a
     * whole row. Example: 7 items on 3 spans where item 6 has span size 3: last steps from 6 to 5,
     * item 5 is in group 1, so items 3 to 5 lose their bottom gap while item 6, in group 2, keeps
     * it.
     */
    private boolean isLastRow(RecyclerView parent, View view, GridLayoutManager layoutManager) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        // 末尾占满一行的条目（尾部）不算：最后一行是它们之前的那一行
        int last = itemCount - 1;
        while (last > 0 && lookup.getSpanSize(last) >= spanCount) {
            last--;
        }
        // A view with no adapter position never counts as part of the last row.
        return position != RecyclerView.NO_POSITION
                && lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(last, spanCount);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // One Rect is reused for all children; calculateItemDecorationsForChild overwrites it with
        // the child's summed insets from every decoration on the list.
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isDecorated(parent, child, layoutManager)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            layoutManager.calculateItemDecorationsForChild(child, offsets);
            // The bottom strip is widened by the right inset so it also fills the corner under the
            // right-hand gap.
            if (offsets.bottom > 0) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + offsets.right, top + offsets.bottom);
                mDivider.draw(c);
            }
            if (offsets.right > 0) {
                // The right strip starts past the child's right margin and spans the child's
                // height including its vertical margins.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() - params.topMargin,
                        left + offsets.right, child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
        }
    }
}
