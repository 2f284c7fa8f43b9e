/*
 * Lets the user reorder product images in a RecyclerView by dragging left or right, with swiping
 * turned off. onMove keeps the adapter's image URL list in step with each drag by shifting the
 * dragged entry one slot at a time, then tells the adapter the item moved. When the adapter has an
 * add-image cell, that cell is kept out of any move.
 */
package com.eldatia.b2b.wholesaler_module.product.helper;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.wholesaler_module.product.adapter.ProductImageAdapter;
import com.torsanix.utils.ext.ListUtils;

import java.util.Collections;

public class DragCallBack extends ItemTouchHelper.Callback {

    private ProductImageAdapter mAdapter;

    public DragCallBack(ProductImageAdapter adapter) {
        mAdapter = adapter;
    }


    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //拖拽
        final int dragFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        //侧滑
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

        // With no image URLs there is nothing to reorder, so it returns true without touching the
        // list.
        if (ListUtils.isEmpty(mAdapter.getImageUrlList())) return true;

        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        Log.e("drag_dev", "onMove: " + fromPosition + "---" + toPosition);

        // 添加图片项不参与拖拽
        if (mAdapter.hasAddImage()) {
            // Index size() is one past the last image, which is the add-image cell's slot; a drag
            // onto it or from it changes nothing.
            if (toPosition == mAdapter.getImageUrlList().size() || mAdapter.getImageUrlList().size() == fromPosition) {
                return true;
            }
        }

        //交换数组中元素位置
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mAdapter.getImageUrlList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mAdapter.getImageUrlList(), i, i - 1);
            }
        }
        //通知列表项移动
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }
}
