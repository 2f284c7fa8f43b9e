/*
 * Footer rows come from wrapping whatever adapter is set. setAdapter replaces it with a
 * FooterViewGridAdapter, which reads this view's footer list and column count on every call, so
 * positions are recomputed each time rather than stored. Positions run through three ranges in
 * order: the inner adapter's items, then invisible placeholder cells that pad the last item row,
 * then one row per footer. Adding or removing a footer asks the current wrapper to notify its
 * observers. The wrapper also relays the inner adapter's own change and invalidation events to the
 * grid.
 */
package com.torsanix.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView that can show footer views below the grid items, each spanning the full width. The
 * adapter is wrapped: the last row of items is filled up with empty cells, then each footer takes
 * one row whose first cell holds the footer and whose other cells stay empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * One footer entry holds four things: the caller's view, the full-width container it is placed
     * in, the object getItem returns for its row, and whether that row is enabled.
     */
    private static class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
        Object data;
        boolean isSelectable;
    }

    /**
     * Footers are kept in the order added; the wrapper maps footer i to the row that starts i *
     * columns cells after the padded item range.
     */
    private final ArrayList<FixedViewInfo> mFooterViewInfos = new ArrayList<>();
    private FooterViewGridAdapter mFooterAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    /**
     * 添加一个占满整行的底部View
     */
    public void addFooterView(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout fl = new FullWidthFixedViewLayout(getContext());
        // A view can have only one parent, so it is detached from any previous one before going
        // into the new container.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        fl.addView(v);
        info.view = v;
        info.viewContainer = fl;
        info.data = data;
        info.isSelectable = isSelectable;
        mFooterViewInfos.add(info);
        // Without an adapter there is nothing to notify; the next setAdapter builds a wrapper that
        // reads this list, including this footer.
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by identity and removes only the first entry holding v. Returns false, with nothing
     * changed, when v was never added as a footer.
     */
    public boolean removeFooterView(View v) {
        for (int i = 0; i < mFooterViewInfos.size(); i++) {
            FixedViewInfo info = mFooterViewInfos.get(i);
            if (info.view == v) {
                mFooterViewInfos.remove(i);
                // Detaching v from its container lets the same view be added as a footer again
                // later.
                info.viewContainer.removeView(v);
                if (mFooterAdapter != null) {
                    mFooterAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    public int getFooterViewCount() {
        return mFooterViewInfos.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops listening to its inner adapter before it is dropped, so events
        // from that adapter no longer reach this grid.
        if (mFooterAdapter != null) {
            mFooterAdapter.release();
        }
        // A null adapter is passed straight to GridView rather than wrapped.
        mFooterAdapter = adapter == null ? null : new FooterViewGridAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    /**
     * A reported column count below 1 is raised to 1, so no division or remainder in the wrapper
     * divides by zero.
     */
    private int getColumns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * 宽度为整个GridView内容宽度的容器
     */
    private class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The container is measured exactly at the grid's width minus its horizontal padding,
            // ignoring the single-column width GridView offers, so the footer spans the whole row.
            int targetWidth = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 占位的空格子，高度与同一行的底部View相同
     */
    private static class PlaceholderView extends View {
        private View mSameHeightView;

        PlaceholderView(Context context) {
            super(context);
            // INVISIBLE keeps the cell in layout, taking up space, while drawing nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height copies the partner view's last measured height, or 0 when there is none;
            // width takes whatever the grid's column spec gives.
            int height = mSameHeightView != null ? mSameHeightView.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class FooterViewGridAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;
        private final DataSetObservable mDataSetObservable = new DataSetObservable();
        /**
         * Relays the inner adapter's events to the observers registered on this wrapper, which
         * include the grid itself once setAdapter hands the wrapper to GridView.
         */
        private final DataSetObserver mInnerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                mDataSetObservable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                mDataSetObservable.notifyInvalidated();
            }
        };

        FooterViewGridAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // This registration is undone only by release(), which setAdapter calls when the
            // wrapper is replaced.
            mAdapter.registerDataSetObserver(mInnerObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mInnerObserver);
        }

        void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }

        /**
         * 数据项补齐到整行后的个数
         */
        private int getAdapterAndPlaceholderCount() {
            // Rounds the item count up to a whole number of rows. With 3 columns and 7 items, (7 +
            // 2) / 3 * 3 = 9, so positions 7 and 8 are placeholders; 0 items give 0.
            int columns = getColumns();
            int count = mAdapter.getCount();
            return (count + columns - 1) / columns * columns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            // Continuing that example, two footers add 2 * 3 cells for a total of 15: footer 0
            // fills positions 9 to 11 and footer 1 fills positions 12 to 14.
            return getAdapterAndPlaceholderCount() + mFooterViewInfos.size() * getColumns();
        }

        @Override
        public Object getItem(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItem(position);
            }
            // Placeholders in the last item row (footerPos below 0) and the non-first cells of a
            // footer row return null; a footer's first cell returns the data passed to
            // addFooterView.
            int footerPos = position - getAdapterAndPlaceholderCount();
            if (footerPos >= 0 && footerPos % getColumns() == 0) {
                return mFooterViewInfos.get(footerPos / getColumns()).data;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItemId(position);
            }
            // Every placeholder and footer cell shares the id -1.
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            int footerPos = position - getAdapterAndPlaceholderCount();
            PlaceholderView placeholder;
            if (footerPos < 0) {
                // 最后一行的空格子，与该行第一个格子同高
                placeholder = new PlaceholderView(getContext());
                // With 3 columns, position 7 has rowFirst 6. Its placeholder copies the height of
                // the child at 6 minus the first visible position, or falls back to height 0 if
                // that cell is not currently a child.
                int rowFirst = position - position % getColumns();
                int index = rowFirst - getFirstVisiblePosition();
                placeholder.mSameHeightView = index >= 0 && index < getChildCount() ? getChildAt(index) : null;
                return placeholder;
            }
            FixedViewInfo info = mFooterViewInfos.get(footerPos / getColumns());
            // Only a row's first cell carries the footer container. With 3 columns, footerPos 1
            // and 2 are placeholders as tall as footer 0's container.
            if (footerPos % getColumns() == 0) {
                return info.viewContainer;
            }
            placeholder = new PlaceholderView(getContext());
            placeholder.mSameHeightView = info.viewContainer;
            return placeholder;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItemViewType(position);
            }
            // ITEM_VIEW_TYPE_IGNORE keeps the recycler from holding footer containers and
            // placeholders as scrap, so they are never handed back as convertView to the inner
            // adapter.
            return ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            // The grid counts as empty only when it has no items and no footers, so footers alone
            // keep it from being treated as empty.
            return mAdapter.isEmpty() && mFooterViewInfos.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because placeholder cells are disabled, so the grid has to ask
            // isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.isEnabled(position);
            }
            int footerPos = position - getAdapterAndPlaceholderCount();
            // A footer row's enabled state is the isSelectable flag given to addFooterView;
            // placeholders are never enabled.
            if (footerPos >= 0 && footerPos % getColumns() == 0) {
                return mFooterViewInfos.get(footerPos / getColumns()).isSelectable;
            }
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }
    }
}
