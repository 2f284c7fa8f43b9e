/*
 * Extends HeaderAndFooterWrapper so that, when an empty layout id is set and the inner adapter has
 * no items, one empty row inflated from that layout sits between the headers and footers. It does
 * this by overriding the base class's content count, view type, creation and binding hooks.
 */
package com.eldatia.b2b.base_adapter.recyclerview.wrapper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;

/**
 * 在 HeaderAndFooterWrapper 的基础上，内容为空时在头部和尾部之间显示一个空布局
 */
public class HeaderAndFooterV2Wrapper<T> extends HeaderAndFooterWrapper<T> {

    /**
     * Lies outside the base class's header range (100000 and up) and below its footer range
     * (200000 and up).
     */
    private static final int ITEM_TYPE_EMPTY = 300000;

    private int mEmptyLayoutId;

    public HeaderAndFooterV2Wrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void setEmptyLayoutId(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    private boolean isEmpty() {
        // A layout id of 0 means unset, and the empty row never appears.
        return mEmptyLayoutId != 0 && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    protected int getRealItemCount() {
        // The empty row counts as one content item, so the footers move down one position.
        return isEmpty() ? 1 : super.getRealItemCount();
    }

    @Override
    protected int getInnerItemViewType(int innerPosition) {
        return isEmpty() ? ITEM_TYPE_EMPTY : super.getInnerItemViewType(innerPosition);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            // A new view is inflated for each holder, so unlike headers and footers there is no
            // shared instance to detach.
            return ViewHolder.createViewHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, parent, false));
        }
        return super.onCreateInnerViewHolder(parent, viewType);
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerView.ViewHolder holder, int innerPosition) {
        if (isEmpty()) {
            return;
        }
        super.onBindInnerViewHolder(holder, innerPosition);
    }

    @Override
    protected boolean isFullSpan(int position) {
        // While empty, every position is full-span: headers, footers and the empty row.
        return super.isFullSpan(position) || isEmpty();
    }
}
