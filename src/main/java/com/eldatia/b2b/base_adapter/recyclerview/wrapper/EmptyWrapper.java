/*
 * Wraps an adapter and, when an empty view is set and the inner adapter has no items, reports a
 * single item of a reserved type that shows that view. Otherwise every call is forwarded with
 * unchanged positions. The empty state is recomputed from the inner count on every call, so this
 * wrapper must be notified after the inner data changes. In a grid, a span lookup installed on
 * attach makes the empty item fill the row.
 */
package com.eldatia.b2b.base_adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;

/**
 * 内容为空时显示空视图（占满一行），否则原样显示内部适配器的内容
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * While empty, a view type equal to this value is answered with the empty view, so inner view
     * types should differ from it.
     */
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter mInnerAdapter;
    private View mEmptyView;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    private boolean isEmpty() {
        // Without an empty view the wrapper never enters the empty state, even with zero inner
        // items.
        return mEmptyView != null && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isEmpty() && viewType == ITEM_TYPE_EMPTY) {
            // The one empty view instance is reused for every holder, so it is taken off any
            // earlier parent first; adding a view that still has a parent throws.
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            return ViewHolder.createViewHolder(parent.getContext(), mEmptyView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty view has no data to bind.
        if (isEmpty()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: with an empty view set, 0 inner items gives 1 and 5 inner items gives 5.
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup present at attach time is kept for the non-empty case.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isEmpty()) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Without an earlier lookup, each item spans one column.
                    return oldLookup == null ? 1 : oldLookup.getSpanSize(position);
                }
            });
        }
    }
}
