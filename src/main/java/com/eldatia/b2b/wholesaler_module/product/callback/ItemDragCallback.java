/*
 * Defines the four drag hooks; ItemTouchCallback returns the result of onMove unchanged and calls
 * the other three after its own default handling.
 */
package com.eldatia.b2b.wholesaler_module.product.callback;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表拖拽回调，由适配器实现，{@link ItemTouchCallback} 把拖拽事件转给它
 */
public interface ItemDragCallback {

    /* 拖动到目标位置，返回是否移动 */
    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /* 拖拽结束 */
    void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * Receives the helper's action state when a holder is picked up or released; viewHolder can be
     * null when the drag is cleared.
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                     float dX, float dY, int actionState, boolean isCurrentlyActive);
}
