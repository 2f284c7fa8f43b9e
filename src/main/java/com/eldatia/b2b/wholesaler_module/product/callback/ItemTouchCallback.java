/*
 * Adapts ItemTouchHelper's callback to an ItemDragCallback. Items may move in all four directions
 * when the list uses a grid and only up or down otherwise. Every drag event is passed on to the
 * adapter-side callback after the helper's base handling has run.
 */
package com.eldatia.b2b.wholesaler_module.product.callback;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 图片拖拽排序：只拖不滑，拖拽由长按时调用 startDrag 开始，事件交给 {@link ItemDragCallback}
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Set once in the constructor and used by every forwarding method, so it must not be null.
     */
    private ItemDragCallback mCallback;

    public ItemTouchCallback(ItemDragCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // GridLayoutManager subclasses also match; any other manager, including a missing one,
        // gets only vertical moves.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so no swipe direction is accepted even if isItemViewSwipeEnabled
        // returned true.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false leaves the item where it is; true tells the helper the move was applied
        // to the data.
        return mCallback.onMove(recyclerView, viewHolder, target);
    }

    /**
     * Left empty because swipe flags are zero, so the helper has no swipe to report.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 长按由适配器处理
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base call runs first so the helper's own selection, clearing and drawing behaviour
        // happens before the adapter's hook, here and in the two overrides below.
        super.onSelectedChanged(viewHolder, actionState);
        mCallback.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mCallback.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        mCallback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
