/*
 * Places an inner adapter's items between header views and footer views. Adapter position p is a
 * header while p is below the header count, a footer in the last footer-count positions, and
 * otherwise inner position p minus the header count. Each header and footer view is stored under
 * its own view type, so view-holder creation finds it by type alone and the inner adapter never
 * sees those positions. Protected hooks for content count, type, creation, binding and full-span
 * let subclasses add rows. Headers and footers fill the row in grids through a span lookup set on
 * attach, and in staggered grids through per-holder layout params.
 */
package com.eldatia.b2b.base_adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;

/**
 * 给任意 RecyclerView.Adapter 加上头部和尾部：头部在最前、尾部在最后，网格布局中占满一行。
 * 数据变化后调用本包装的 notify 系列方法刷新。
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IHeadAndFooter {

    /**
     * Example: the third header added gets type 100002 and the first footer 200000, so inner view
     * types must stay outside these ranges.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    /**
     * 每个头部、尾部有自己的条目类型，按添加顺序递增，移除后也不会复用
     */
    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private int mHeaderTypeCount = 0;
    private int mFooterTypeCount = 0;

    protected final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public void addHeaderView(View headerView) {
        // Keys rise in add order and the array stays sorted by key, so index n holds the n-th
        // header still present. Adding does not refresh the list.
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderTypeCount++, headerView);
    }

    @Override
    public void addFootView(View footView) {
        mFootViews.put(BASE_ITEM_TYPE_FOOTER + mFooterTypeCount++, footView);
    }

    public void clearAllHead() {
        // Neither clear call refreshes the list; call notifyChange afterwards.
        mHeaderViews.clear();
    }

    public void clearAllFooter() {
        mFootViews.clear();
    }

    public void removeFooterView(View footView) {
        int index = mFootViews.indexOfValue(footView);
        if (index >= 0) {
            mFootViews.removeAt(index);
            // Only this removal refreshes the list by itself.
            notifyDataSetChanged();
        }
    }

    /**
     * 第 index 个尾部，没有时返回 null
     */
    public View getFooterView(int index) {
        // Footer indices follow add order because keys increase with each add.
        return index >= 0 && index < mFootViews.size() ? mFootViews.valueAt(index) : null;
    }

    /**
     * 尾部在尾部中的序号，不是尾部时返回 -1
     */
    public int getFooterViewPosition(View footView) {
        return mFootViews.indexOfValue(footView);
    }

    /**
     * 内容变化（如分页追加）后整体刷新
     */
    public void notifyChange() {
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    protected int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    protected boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    protected boolean isFooterViewPos(int position) {
        // Example: 2 headers, 3 inner items and 1 footer give 6 items; position 5 is the footer
        // and positions 2 to 4 are inner items 0 to 2.
        return position >= getItemCount() - getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Converts to an index among footers: in the example above, position 5 gives 5 - (6 -
            // 1) = 0.
            return mFootViews.keyAt(position - (getItemCount() - getFootersCount()));
        }
        return getInnerItemViewType(position - getHeadersCount());
    }

    protected int getInnerItemViewType(int innerPosition) {
        return mInnerAdapter.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are the array keys, so a lookup by type finds the fixed view;
        // any other type goes to the inner adapter.
        View fixedView = mHeaderViews.get(viewType);
        if (fixedView == null) {
            fixedView = mFootViews.get(viewType);
        }
        if (fixedView != null) {
            // 同一个头部视图可能还挂在旧的列表上，先取下来
            if (fixedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixedView.getParent()).removeView(fixedView);
            }
            return ViewHolder.createViewHolder(parent.getContext(), fixedView);
        }
        return onCreateInnerViewHolder(parent, viewType);
    }

    protected RecyclerView.ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed views are shown as they are, with nothing to bind.
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        onBindInnerViewHolder(holder, position - getHeadersCount());
    }

    @SuppressWarnings("unchecked")
    protected void onBindInnerViewHolder(RecyclerView.ViewHolder holder, int innerPosition) {
        mInnerAdapter.onBindViewHolder(holder, innerPosition);
    }

    @Override
    public int getItemCount() {
        // Counts are recomputed on each call, so every position check reflects current sizes.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    /**
     * 头部、尾部在网格中占满一行
     */
    protected boolean isFullSpan(int position) {
        return isHeaderViewPos(position) || isFooterViewPos(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            // 重复设置适配器时不层层包装，取回内部适配器自己的规则
            if (innerLookup instanceof FullSpanLookup) {
                innerLookup = ((FullSpanLookup) innerLookup).mInnerLookup;
            }
            // After unwrapping, at most one FullSpanLookup sits over the inner rule.
            gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(this, gridLayoutManager, innerLookup));
        }
    }

    /**
     * 头部、尾部占满一行，内容条目按内部适配器的规则（位置换算成内部位置）
     */
    private static class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * Holds the wrapper so the lookup can ask, at each layout, which positions are full-span.
         */
        private final HeaderAndFooterWrapper<?> mWrapper;
        private final GridLayoutManager mLayoutManager;
        private final GridLayoutManager.SpanSizeLookup mInnerLookup;

        FullSpanLookup(HeaderAndFooterWrapper<?> wrapper, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup innerLookup) {
            mWrapper = wrapper;
            mLayoutManager = layoutManager;
            mInnerLookup = innerLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapper.isFullSpan(position)) {
                return mLayoutManager.getSpanCount();
            }
            // The inner rule gets inner positions: with 2 headers, grid position 3 asks for inner
            // position 1.
            return mInnerLookup == null ? 1 : mInnerLookup.getSpanSize(position - mWrapper.getHeadersCount());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Full-span is decided from the holder's position in the current layout.
        int position = holder.getLayoutPosition();
        if (isFullSpan(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Span lookups apply only to GridLayoutManager, so in a staggered grid headers and
            // footers are marked full-span here instead.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            // Only content holders are forwarded to the inner adapter.
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }
}
