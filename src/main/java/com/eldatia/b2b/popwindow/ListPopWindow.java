/*
 * Shows a modal dropdown of IListSelect items under a TextView anchor and draws each row as a
 * plain TextView labelled with the item's name. The inner adapter remembers the chosen row and
 * highlights it. A click records that row, copies its name into the anchor, notifies the
 * ActionListener and closes the popup. show switches the anchor's selected state on and the
 * dismiss listener switches it off, which works only when the anchor was set through the TextView
 * overload of setAnchorView.
 */
package com.eldatia.b2b.popwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonListAdapter;
import com.eldatia.b2b.base_adapter.ListViewHolder;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.bulk_purchase.IListSelect;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class ListPopWindow<T extends IListSelect> extends ListPopupWindow {

    private ListPopWindow<T>.MyAdapter mAdapter;
    private TextView mTvSelectView;

    public ListPopWindow(Context context, List<T> data) {
        super(context);
        mAdapter = new MyAdapter(context, data);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_white_5_coner_bg));
        setAdapter(mAdapter);
        setContentWidth(UIHelper.dip2px(200));
        // Width is fixed at 200 dp. The height set next is 34 dp per row for at most five rows: 8
        // items give 170 dp and the list scrolls, while 3 items give 102 dp. The count is read
        // only once here, so later data changes do not resize the popup.
        setWidth(UIHelper.dip2px(200));
        // 最多显示5行
        setHeight(UIHelper.dip2px(34) * Math.min(mAdapter.getCount(), 5));
        setModal(true);
        setVerticalOffset(UIHelper.dip2px(2));

        setOnItemClickListener((parent, view, position, id) -> {
            // The anchor text changes only when a listener is set; the highlight update and
            // dismiss below happen either way.
            if (mListener != null) {
                if (mTvSelectView != null) {
                    mTvSelectView.setText(((IListSelect) mAdapter.getItem(position)).getName());
                }
                mListener.onSelect(position, (T) mAdapter.getItem(position));
            }
            // Stored before dismiss so getSelectPosition already reflects this click once the
            // popup has closed.
            mAdapter.setSelectPosition(position);
            dismiss();
        });

        setOnDismissListener(() -> {
            if (mTvSelectView != null) {
                mTvSelectView.setSelected(false);
            }
        });
    }

    private ActionListener<T> mListener;

    /**
     * Overloads the View version; an anchor passed as a plain View is not stored, so its text and
     * selected state are left untouched.
     */
    public void setAnchorView(TextView anchorView) {
        mTvSelectView = anchorView;
        super.setAnchorView(anchorView);
    }

    @Override
    public void show() {
        if (mTvSelectView != null) {
            mTvSelectView.setSelected(true);
        }
        super.show();
    }

    public int getSelectPosition() {
        return mAdapter.getSelectPosition();
    }

    public void setListener(ActionListener<T> listener) {
        mListener = listener;
    }


    public interface ActionListener<T> {
        void onSelect(int position, T selectItem);
    }

    private final class MyAdapter extends CommonListAdapter<T> {

        public MyAdapter(Context context, List<T> datas) {
            super(context, datas, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder holder;
            // New rows get a fixed 34 dp height, matching the per-row height used to size the
            // popup.
            if (convertView == null) {
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(UIHelper.dip2px(9), 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIHelper.sp2px(12));
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(34)));
                holder = new ListViewHolder(mContext, parent, textView, position);
            } else {
                // A reused row carries its holder in the view's tag; only the holder's position is
                // refreshed.
                holder = (ListViewHolder) convertView.getTag();
                holder.mPosition = position;
            }

            convert(holder, (T) getItem(position), position);
            return holder.getConvertView();
        }

        /**
         * -1 means no row is chosen, so nothing is highlighted until the first click.
         */
        int selectPosition = -1;
        @Override
        public void convert(ListViewHolder holder, T item, int position) {
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item.getName());
            // The else branch resets every styled property because a recycled row may still carry
            // the highlight from another position.
            if (position == selectPosition) {
                textView.setTextColor(0xFF255DFF);
                textView.getPaint().setFakeBoldText(true);
                textView.setBackground(DrawableUtils.generateShape(0xFFE5F1FF, UIHelper.dip2px(2.1311654E09F)));
            }else {
                textView.setTextColor(0xFF666666);
                textView.getPaint().setFakeBoldText(false);
                textView.setBackgroundColor(0x00000000);
            }
        }

        public int getSelectPosition() {
            // Empty data reports -1 even if a row was chosen earlier.
            if (ListUtils.isEmpty(mDatas)) {
                return -1;
            }
            return selectPosition ;
        }

        public void setSelectPosition(int selectPosition) {
            // Choosing the same row again skips the list refresh.
            if (this.selectPosition == selectPosition) {
                return;
            }
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }

}
